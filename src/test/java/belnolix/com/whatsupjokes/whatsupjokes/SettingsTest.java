/*
 * Checks the settings screen: the night and category toggles, which ask for confirmation, store a
 * preference and swap the button drawable; the language dialog, whose choice filters stories; and
 * the rate, share and more-apps links. Before each test, openSettings starts JokeServer and builds
 * a fresh screen. To see the stored settings take effect, tests open the stories screen from
 * StoriesScreen and the sub-category screen from SubCategoryTest. Confirmation dialogs are
 * answered with Ui.click by their button text.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.MainActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SettingsActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SubCategoryActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StoriesScreen {

    /**
     * Rebuilt by openSettings before every test, after the preference singletons have been
     * dropped.
     */
    SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        Ui.start();
        settings = Robolectric.setupActivity(SettingsActivity.class);
    }

    /** The drawable that the toggle shows. */
    int shown(int button) {
        // Robolectric records the resource a drawable was inflated from, so comparing it with
        // R.drawable.circular or circulartick tells which look the toggle has.
        return shadowOf(settings.findViewById(button).getBackground()).getCreatedFromResId();
    }

    int color(android.view.View view) {
        // Throws ClassCastException unless the background is a plain colour, so the checks that
        // use it also prove a ColorDrawable was set.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void yesOnAToggleRestartsTheAppThroughTheLauncher() {
        settings.findViewById(R.id.btn_night).performClick();
        Ui.click(settings, "Yes");
        // Robolectric queues the intent instead of starting the activity, so the restart is seen
        // here as an intent that names MainActivity.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void nightModeIsStoredShownAndDarkensTheLists() throws Exception {
        // The toggle flips its drawable as soon as it is tapped, before the dialog is answered: No
        // puts it back, Yes keeps it.
        assertEquals(R.drawable.circular, shown(R.id.btn_night));
        settings.findViewById(R.id.btn_night).performClick();
        assertEquals(R.drawable.circulartick, shown(R.id.btn_night));
        Ui.click(settings, "No");
        assertEquals(R.drawable.circular, shown(R.id.btn_night));
        settings.findViewById(R.id.btn_night).performClick();
        Ui.click(settings, "Yes");
        assertEquals(R.drawable.circulartick, shown(R.id.btn_night));
        // Night mode is stored as the string "true" under key night in the night file; once
        // switched off, the default "" is read back at the end.
        assertEquals("true", settings.getSharedPreferences("night", 0).getString("night", ""));

        // With night on, a story row's card takes md_blue_grey_600 and the sub-categories list
        // takes md_blue_grey_800.
        open("11");
        assertEquals(settings.getColor(R.color.md_blue_grey_600), color(Ui.row(list, 0).findViewById(R.id.linear_card)));
        SubCategoryActivity subCategories = SubCategoryTest.open("1");
        assertEquals(settings.getColor(R.color.md_blue_grey_800), color(subCategories.findViewById(R.id.lv_messages)));

        // Turning night off mirrors the first sequence: the tap shows circular at once, No
        // restores the tick, and Yes keeps circular.
        settings.findViewById(R.id.btn_night).performClick();
        assertEquals(R.drawable.circular, shown(R.id.btn_night));
        Ui.click(settings, "No");
        assertEquals(R.drawable.circulartick, shown(R.id.btn_night));
        settings.findViewById(R.id.btn_night).performClick();
        Ui.click(settings, "Yes");
        assertEquals(R.drawable.circular, shown(R.id.btn_night));
        assertEquals("", settings.getSharedPreferences("night", 0).getString("night", ""));
    }

    @Test
    public void theCategoryToggleIsStoredAndShown() {
        // The category toggle is stored as boolean red in the switch file.
        settings.findViewById(R.id.btn_category).performClick();
        Ui.click(settings, "Yes");
        assertTrue(settings.getSharedPreferences("switch", 0).getBoolean("red", false));
        assertEquals(R.drawable.circulartick, shown(R.id.btn_category));
        settings.findViewById(R.id.btn_category).performClick();
        assertEquals(R.drawable.circular, shown(R.id.btn_category));
        Ui.click(settings, "No");
        assertEquals(R.drawable.circulartick, shown(R.id.btn_category));
        settings.findViewById(R.id.btn_category).performClick();
        Ui.click(settings, "Yes");
        // The default here is true, so a false result proves that false was stored and that the
        // key is not simply absent.
        assertFalse(settings.getSharedPreferences("switch", 0).getBoolean("red", true));
        assertEquals(R.drawable.circular, shown(R.id.btn_category));
    }

    /**
     * Opens the language dialog and returns the check box of the row named language. The dialog's
     * list fills asynchronously, so it waits for three rows. A name not listed fails the test.
     */
    CheckBox box(String language) throws Exception {
        settings.findViewById(R.id.tv_languagepref).performClick();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.lv_languageoptions);
        // Row 0 is English and row 1 is Hindi, which aRecycledLanguageRowShowsItsOwnNameAndTick
        // relies on.
        Ui.await(() -> languages.getAdapter() != null && languages.getCount() == 3);
        for (int i = 0; i < languages.getCount(); i++) {
            if (Ui.text(Ui.row(languages, i), R.id.tv_language).equals(language)) {
                return Ui.row(languages, i).findViewById(R.id.rd_btn);
            }
        }
        throw new AssertionError("no " + language);
    }

    @Test
    public void aCheckedLanguageFiltersTheStories() throws Exception {
        // Ticking the box saves the language at once, before OK is pressed, as the next assertion
        // shows.
        box("Hindi").performClick();
        assertEquals("Hindi", LanguagePreference.getInstance(settings).getSavedCheckedList(settings).get(0).getLanguage());
        Ui.click(settings, "OK");
        open("11");
        // Sub-category 11 then lists only Hindi stories, twelve of them on one page.
        assertEquals(Collections.nCopies(12, "Hindi"), column(R.id.tv_language));
    }

    @Test
    public void aRecycledLanguageRowShowsItsOwnNameAndTick() throws Exception {
        CheckBox hindi = box("Hindi");
        hindi.performClick();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.lv_languageoptions);
        // Hindi's own row is passed back to getView as the recycled view. The adapter must rewrite
        // the name and the tick from its data. For position 0 the row must read English, unticked;
        // back at position 1 it is ticked again. The saved list must be left unchanged.
        View row = (View) hindi.getParent();
        languages.getAdapter().getView(0, row, languages);
        assertEquals("English", Ui.text(row, R.id.tv_language));
        assertFalse(hindi.isChecked());
        languages.getAdapter().getView(1, row, languages);
        assertTrue(hindi.isChecked());
        assertEquals("Hindi", LanguagePreference.getInstance(settings).getSavedCheckedList(settings).get(0).getLanguage());
    }

    @Test
    public void aLanguageWithNoStoriesGivesTheErrorAndIsUncheckedAgain() throws Exception {
        open("11");
        CheckBox gujarati = box("Gujarati");
        gujarati.performClick();
        // Matched exactly, capital letters and trailing space included, because Ui.shows compares
        // the whole text; the stories screen shows a differently worded message.
        assertTrue(Ui.shows(settings, "No SMS found in Gujarati Language "));
        Ui.click(settings, "Ok");
        assertFalse(gujarati.isChecked());
    }

    @Test
    public void offlineTheDialogListsTheCachedLanguagesOrSaysNoInternet() throws Exception {
        // Opening the dialog once while online fills the language list that is later shown
        // offline; Cancel closes the dialog without changes.
        box("English");
        Ui.click(settings, "Cancel");
        Ui.offline();
        settings.findViewById(R.id.tv_languagepref).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView cached = ShadowDialog.getLatestDialog().findViewById(R.id.lv_languageoptions);
        assertEquals(3, cached.getCount());
        assertEquals("English", Ui.text(Ui.row(cached, 0), R.id.tv_language));
        Ui.click(settings, "Cancel");

        // Clearing the default preferences drops those kept languages, so offline the dialog has
        // nothing to list and a snackbar reports no connection instead.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().clear().commit();
        settings.findViewById(R.id.tv_languagepref).performClick();
        assertEquals("No Internet Connection", Ui.snackbar(settings));
    }

    @Test
    public void rateShareAndMoreAppsStartTheirIntents() {
        // Each link starts an intent rather than a screen. Rate views a store details link. Share
        // wraps a send intent in a chooser, with that link as its text. More apps views a
        // developer page.
        settings.findViewById(R.id.linear_rateapp).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().contains("details?id="));
        settings.findViewById(R.id.linear_shareapp).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
        settings.findViewById(R.id.linear_moreinfo).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().contains("developer?id="));
    }
}
