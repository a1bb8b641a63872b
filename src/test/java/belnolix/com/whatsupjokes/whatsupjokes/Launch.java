package belnolix.com.whatsupjokes.whatsupjokes;

import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.MainActivity;
import jokeserver.JokeServer;

/**
 * The README's start, not a test: starts the stand-in server and, with Robolectric as the app's
 * host, the launcher as the launch intent names it, then prints what the home screen shows.
 * Run it with `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        JokeServer.start();
        MainActivity home = HomeTest.launch();
        ListView list = home.findViewById(R.id.lv_home);
        Ui.await(() -> list.getAdapter() != null || Ui.shows(home, "Please Check your Internet Connection"));
        System.out.println("== " + home.getSupportActionBar().getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println(Ui.text(Ui.row(list, i), R.id.tv_category) + " (" + Ui.text(Ui.row(list, i), R.id.tv_count) + ")");
        }
    }
}
