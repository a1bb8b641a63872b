package belnolix.com.whatsupjokes.whatsupjokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

/**
 * What a user sees: the main looper run until the screen has settled, and the snackbar's text.
 */
public final class Ui {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
