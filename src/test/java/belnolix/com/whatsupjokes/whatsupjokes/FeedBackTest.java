package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belnolix.whatsupjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.FeedBackActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private FeedBackActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(FeedBackActivity.class);
    }

    private void fill(String name, String feedback, String mail) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(feedback);
        ((EditText) activity.findViewById(R.id.et_mail)).setText(mail);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aGoodFormOpensTheMailChooserWithTheFeedback() {
        fill("Ann", "More puns please", "ann@mail.example");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("More puns please", mail.getStringExtra(Intent.EXTRA_TEXT));
        fill("Ann", "More puns please", "Ann.Lee@Mail-2.co.uk");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fieldsAreCheckedInOrderAndTheAddressByItsPattern() {
        fill("", "", "");
        assertEquals("Please add a Valid Name", Ui.snackbar(activity));
        fill("Ann", "", "x");
        assertEquals("Please enter a Valid suggetion/feedback", Ui.snackbar(activity));
        fill("Ann", "Good", "");
        assertEquals("Please add a Valid EmailAddress", Ui.snackbar(activity));
        fill("Ann", "Good", "ann@mail");
        assertEquals("Please add a Valid Email Address", Ui.snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesTheFields() {
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ann");
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
    }
}
