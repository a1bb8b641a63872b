/*
 * Drives the search screen against JokeServer. A submitted query fills the list with the matching
 * stories. A like tapped on a row then shows the raised count and also changes field 3 of that
 * story's record as returned by RowActionsTest.server.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.SearchView;

import com.belnolix.whatsupjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void listsTheStoriesWithTheTextAndARowsLikeReachesTheServer() throws Exception {
        Ui.start();
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        ListView list = activity.findViewById(R.id.lv_search);
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("PRINTER", true);
        Ui.await(() -> list.getAdapter() != null);
        // The search ignores case: the query is upper case, yet both rows hold the text in lower
        // case.
        assertEquals(2, list.getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(Ui.text(Ui.row(list, i), R.id.tv_content).toLowerCase().contains("printer"));
        }

        String likes = Ui.text(Ui.row(list, 0), R.id.tv_likes);
        // The id is found by matching the row's exact text in JokeServer.stories, so the story's
        // record can be checked after the click.
        String story = String.valueOf(Ui.storyId(Ui.text(Ui.row(list, 0), R.id.tv_content)));
        Ui.row(list, 0).findViewById(R.id.iv_like).performClick();
        // Worked example: a row showing 4 likes must show 5 after the tap, both on screen and in
        // the record.
        String raised = String.valueOf(Integer.parseInt(likes) + 1);
        Ui.await(() -> Ui.text(Ui.row(list, 0), R.id.tv_likes).equals(raised));
        assertEquals(raised, RowActionsTest.server(story)[3]);
    }
}
