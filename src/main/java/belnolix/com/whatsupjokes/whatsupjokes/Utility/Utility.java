/*
 * Reports whether the mobile or Wi-Fi network is connected or connecting, and shows an alert
 * asking the user to check the connection. The alert's only button closes the app's screens. Both
 * methods rely on the context passed at construction, kept both as a Context and as an activity.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Utility;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class Utility {
    Context context;
    AppCompatActivity activity;

    public Utility(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an AppCompatActivity, so only
        // an activity can build this object.
        activity = (AppCompatActivity) context;
    }

    public final boolean isInternetOn() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is only CONNECTING counts as online, so true does not mean traffic can
        // flow yet. A device without mobile data or without Wi-Fi has no info for that type.
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // && binds tighter than ||, so each null check guards only its own network, and either
        // network alone yields true.
        if (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile.getState() == NetworkInfo.State.CONNECTING)
                || wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING
                || wifi.getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
        }
        return connected;
    }

    public void ShowDialoge() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Please Check your Internet Connection");
        alertDialogBuilder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // finishAffinity also finishes the activities beneath this one that share
                        // its affinity in the task, not just the current screen.
                        activity.finishAffinity();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
