/*
 * Opens the favorite, settings and feedback screens with no intent extras and checks the
 * action-bar title each one sets for itself.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.FavoriteActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.FeedBackActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Builds the screen through create, start and resume, then reads its support action bar title;
     * a screen without an action bar or title fails with a NullPointerException, not an assertion.
     */
    private static String title(Class<? extends AppCompatActivity> screen) {
        return Robolectric.setupActivity(screen).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void screensOpenWithTheirTitles() {
        assertEquals("Favorite", title(FavoriteActivity.class));
        assertEquals("Settings", title(SettingsActivity.class));
        assertEquals("FeedBack", title(FeedBackActivity.class));
    }
}
