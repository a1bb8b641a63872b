package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnolix.whatsupjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.MainActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    SettingsActivity activity;

    @Before
    public void open() throws Exception {
        Ui.start();
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    @Test
    public void yesOnAToggleRestartsTheAppThroughTheLauncher() {
        activity.findViewById(R.id.btn_night).performClick();
        Ui.click(activity, "Yes");
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
