/*
 * Helpers shared by the screen tests. start must come first in each test: it starts and reloads
 * JokeServer and clears the app's preference singletons. await idles the main looper and sleeps in
 * turn until a condition holds, for results that come from other threads. click, shows and
 * snackbar idle the looper before looking. click and shows search every showing dialog, newest
 * first, before the screen, so a dialog button wins over a screen view with the same text.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.DisLikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.HomePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;
import jokeserver.JokeServer;

/**
 * What a user sees and does: the stand-in server started, the main looper run until the screen
 * has settled, the snackbar's text, list rows, and views found by their text on the screen or in a
 * dialog.
 */
public final class Ui {

    /**
     * Starts the stand-in server with its data as the file has it, and drops the preference
     * singletons that an earlier test's app left.
     */
    public static void start() throws Exception {
        JokeServer.start();
        JokeServer.load();
        for (Class<?> singleton : new Class<?>[]{LikePreference.class, DisLikePreference.class,
                MyPreference.class, LanguagePreference.class, HomePreference.class}) {
            // Each class must have a static field named instance; if one lacks it,
            // NoSuchFieldException fails the test. Setting it to null makes the app build a new
            // instance instead of keeping one tied to an earlier test's application.
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, as the server's answers arrive in two hops. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with 20 ms sleeps give up after about 10 seconds of sleeping, plus the time
        // spent idling.
        for (int i = 0; i < 500; i++) {
            idle();
            // The check runs after idling, so work already posted counts before any sleep.
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen did not settle");
    }

    public static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null when no snackbar is shown.
        return text == null ? null : text.getText().toString();
    }

    /** The row's view as the list shows it. */
    public static View row(ListView list, int position) {
        // populateItems lays out the adapter's rows as child views. The child index is the
        // position less the first visible position, so a row out of that range gives null.
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // Throws NullPointerException if root has no view with this id, and ClassCastException if
        // that view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing text, on the screen or in a dialog; a list item by its row. */
    public static void click(Activity activity, String text) {
        // Idles first, so that dialogs and rows posted by the last action are present.
        idle();
        for (View root : roots(activity)) {
            if (click(root, text)) {
                // Only the first root that holds the text is clicked; the looper is then idled so
                // the click's effects happen before this returns.
                idle();
                return;
            }
        }
        fail("nothing shows " + text);
    }

    /** The screen's views and those of the dialogs that show, newest first. */
    static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        // Dialogs shown earlier but since closed are skipped; inserting each open one at index 0
        // reverses the order that getShownDialogs gives.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The view under root that shows text, or null. */
    public static View find(View root, String text) {
        // contentEquals compares the whole text exactly, case included, so a view showing more
        // than text does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean click(View view, String text) {
        // A list is searched row by row, and a matching row is clicked as an item. The list's
        // item-click listener then gets the row and its position, which is also passed as the id.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (find(row(list, i), text) != null) {
                    return list.performItemClick(row(list, i), i, i);
                }
            }
            // A list without the text ends the search there; its children are not walked again by
            // the ViewGroup branch.
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        idle();
        for (View root : roots(activity)) {
            if (find(root, text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Both networks disconnected, as the app's Utility reads them. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and wifi are set to disconnected; other network types keep their state.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** The id of the stand-in's story with this text. */
    public static int storyId(String text) {
        // Matches the whole text against field 5 of each JokeServer story and returns field 0 as a
        // number; text that is not found fails the test.
        for (String[] story : JokeServer.stories) {
            if (story[5].equals(text)) {
                return Integer.parseInt(story[0]);
            }
        }
        throw new AssertionError("no story " + text);
    }
}
