/*
 * Tests the stories screen of sub-category 11 against JokeServer. It covers paging by 25 with the
 * arrows and the page picker, the sort and language options under the filter button, and the
 * search box. It also covers languages stored in settings, empty results, the time before the
 * stories arrive, and the offline message. Each test calls Ui.start first, so the server data and
 * the preference singletons begin fresh.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SearchView;

import com.belnolix.whatsupjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.Category;

import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;
import jokeserver.JokeServer;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends StoriesScreen {

    @Test
    public void pagesOfTwentyFiveWithArrowsAndThePagePicker() throws Exception {
        Ui.start();
        open("11");
        // The 32 stories fill page 1 with 25 rows and page 2 with 7. The counter shows the range
        // of the page, not of its rows, so page 2 reads 26 - 50.
        assertEquals(25, list.getCount());
        assertEquals("1 - 25", Ui.text(activity, R.id.tv_messages_count));
        assertEquals("#1  Office", Ui.text(Ui.row(list, 0), R.id.tv_header));
        assertTrue(Ui.text(Ui.row(list, 0), R.id.tv_content).startsWith("My boss said"));

        activity.findViewById(R.id.iv_forward_nav).performClick();
        assertEquals(7, list.getCount());
        assertEquals("26 - 50", Ui.text(activity, R.id.tv_messages_count));
        assertEquals("#26  Office", Ui.text(Ui.row(list, 0), R.id.tv_header));
        // Forward on the last page and backward on the first change nothing: the counter and the
        // row count stay as they were.
        activity.findViewById(R.id.iv_forward_nav).performClick();
        assertEquals("26 - 50", Ui.text(activity, R.id.tv_messages_count));
        activity.findViewById(R.id.iv_backward_nav).performClick();
        assertEquals("1 - 25", Ui.text(activity, R.id.tv_messages_count));
        activity.findViewById(R.id.iv_backward_nav).performClick();
        assertEquals(25, list.getCount());

        // The counter opens the page picker; its entry reads 25 - 50, yet choosing it makes the
        // counter read 26 - 50.
        activity.findViewById(R.id.tv_messages_count).performClick();
        Ui.click(activity, "25 - 50");
        assertEquals("26 - 50", Ui.text(activity, R.id.tv_messages_count));
        assertEquals(7, list.getCount());
    }

    /**
     * Picks option from the filter menu and checks that column id is ordered by key. The first and
     * last of the 25 rows must differ, so a column of equal values cannot pass as sorted. The
     * option's name is the assertion message.
     */
    void sortsAs(String option, int id, Function<String, Integer> key, boolean descending) {
        activity.findViewById(R.id.fab_filter).performClick();
        Ui.click(activity, option);
        List<String> shown = column(id);
        List<String> sorted = new ArrayList<>(shown);
        // A copy is sorted and compared with the shown order; for likes 9, 3, 7 descending, the
        // expected order is 9, 7, 3, and equal keys keep their order.
        sorted.sort((a, b) -> descending ? key.apply(b) - key.apply(a) : key.apply(a) - key.apply(b));
        assertEquals(option, sorted, shown);
        assertEquals(option, 25, shown.size());
        assertFalse(option, key.apply(shown.get(0)).equals(key.apply(shown.get(24))));
    }

    @Test
    public void eachSortOptionOrdersTheRowsAsItsNameSays() throws Exception {
        Ui.start();
        open("11");
        sortsAs("Sort by Most Likes", R.id.tv_likes, Integer::parseInt, true);
        sortsAs("Sort by Most Dislikes", R.id.tv_dislikes, Integer::parseInt, true);
        Function<String, Integer> number = header -> Integer.parseInt(header.replaceAll("\\D", ""));
        Function<String, Integer> length = content -> content.length();
        sortsAs("Sort by Smallest", R.id.tv_content, length, false);
        sortsAs("Sort by Largest", R.id.tv_content, length, true);
        // Newest is checked as ascending on the negated id, so higher ids come first; Oldest is
        // ascending id. Both ids are found by matching the exact text in JokeServer.stories.
        sortsAs("Sort by Newest", R.id.tv_content, content -> -Ui.storyId(content), false);
        sortsAs("Sort by Oldest", R.id.tv_content, Ui::storyId, false);
    }

    @Test
    public void theLanguageDialogAndTheSearchBoxFilterTheStories() throws Exception {
        Ui.start();
        open("11");
        activity.findViewById(R.id.fab_filter).performClick();
        Ui.click(activity, "Change Language");
        assertTrue(Ui.shows(activity, "English") && Ui.shows(activity, "Gujarati"));
        // Picking Hindi filters the loaded stories at once, leaving 12 rows.
        Ui.click(activity, "Hindi");
        assertEquals(12, list.getCount());
        assertEquals(Collections.nCopies(12, "Hindi"), column(R.id.tv_language));

        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("PRINTER", false);
        assertEquals(2, list.getCount());
        for (String content : column(R.id.tv_content)) {
            assertTrue(content.toLowerCase().contains("printer"));
        }
    }

    @Test
    public void aLanguageWithNoStoriesSaysSoAndKeepsThePage() throws Exception {
        Ui.start();
        open("11");
        activity.findViewById(R.id.fab_filter).performClick();
        Ui.click(activity, "Change Language");
        Ui.click(activity, "Gujarati");
        // Gujarati has no stories here, so the message shows. After Ok the page still holds 25
        // rows: the empty filter is not applied.
        assertTrue(Ui.shows(activity, "No SMS Found in Gujarati language"));
        Ui.click(activity, "Ok");
        assertEquals(25, list.getCount());
    }

    @Test
    public void languagesCheckedInSettingsFilterTheListAsItLoads() throws Exception {
        Ui.start();
        Language hindi = new Language();
        hindi.setLanguage("Hindi");
        // Ui.start has dropped the singleton, so this call builds a fresh one. Saving Hindi before
        // open makes the first load already filtered.
        LanguagePreference.getInstance(RuntimeEnvironment.getApplication())
                .savecheckedList(RuntimeEnvironment.getApplication(), Arrays.asList(hindi));
        open("11");
        assertEquals(Collections.nCopies(12, "Hindi"), column(R.id.tv_language));
    }

    @Test
    public void aSubCategoryWithNoStoriesShowsAnEmptyPage() throws Exception {
        Ui.start();
        // Sub-category 22 gives no rows. Sub-category 11, with only Gujarati stored, also gives an
        // empty page rather than the full list.
        open("22");
        assertEquals(0, list.getCount());
        Language gujarati = new Language();
        gujarati.setLanguage("Gujarati");
        LanguagePreference.getInstance(RuntimeEnvironment.getApplication())
                .savecheckedList(RuntimeEnvironment.getApplication(), Arrays.asList(gujarati));
        open("11");
        assertEquals(0, list.getCount());
    }

    @Test
    public void untilTheStoriesArriveTheOptionsAndTheCounterDoNothing() throws Exception {
        Ui.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category.class).putExtra("cid", "11");
        // Read by reflection. A non-null value shows the language options are ready, even while
        // the stories are still held back.
        Field languages = Category.class.getDeclaredField("language_adapter");
        languages.setAccessible(true);
        // The stand-in answers the stories only once this test lets go of it.
        synchronized (JokeServer.class) {
            activity = Robolectric.buildActivity(Category.class, intent).setup().get();
            list = activity.findViewById(R.id.lv_category);
            // The counter tap and a sort pick come while no stories have arrived; neither may fail
            // the test or fill the list.
            activity.findViewById(R.id.tv_messages_count).performClick();
            activity.findViewById(R.id.fab_filter).performClick();
            Ui.click(activity, "Sort by Most Likes");
            Ui.await(() -> {
                try {
                    return languages.get(activity) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
            activity.findViewById(R.id.fab_filter).performClick();
            Ui.click(activity, "Change Language");
            Ui.click(activity, "Hindi");
            // While the lock is held, no stories have come, so the Hindi pick must not have set an
            // adapter.
            assertEquals(null, list.getAdapter());
        }
        Ui.await(() -> list.getAdapter() != null);
        // Once released, the first page loads with 25 rows, so the earlier Hindi pick had no
        // effect.
        assertEquals(25, list.getCount());
    }

    @Test
    public void offlineTheScreenSaysNoInternet() throws Exception {
        Ui.start();
        Ui.offline();
        // No extras are passed; offline, the message must be present right after setup, with no
        // wait.
        activity = Robolectric.buildActivity(Category.class).setup().get();
        assertTrue(Ui.shows(activity, "No Internet Connection"));
    }
}
