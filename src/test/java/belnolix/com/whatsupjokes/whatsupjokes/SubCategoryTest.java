/*
 * Tests the sub-categories screen of a category: its rows and their story counts, the title taken
 * from the intent, and filtering by the search box. It also checks that a row opens its stories
 * screen, and that a refused request or a lost network shows the no-internet message. SettingsTest
 * reuses open to check the night colours of this list.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.belnolix.whatsupjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.Category;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SubCategoryActivity;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryTest {

    /**
     * Builds the screen with extras cid, categoryname and count; categoryname becomes the action
     * bar title. It does not wait for the rows, so callers must await the adapter themselves.
     */
    static SubCategoryActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("cid", category).putExtra("categoryname", "Funny").putExtra("count", "35");
        return Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCategorysSubCategoriesFiltersThemAndOpensOne() throws Exception {
        Ui.start();
        SubCategoryActivity activity = open("1");
        ListView list = activity.findViewById(R.id.lv_messages);
        Ui.await(() -> list.getAdapter() != null);
        // Category 1 has two sub-categories, Office first with 32 stories, matching the 25 + 7
        // rows StoriesTest pages through.
        assertEquals(2, list.getCount());
        assertEquals("Office", Ui.text(Ui.row(list, 0), R.id.tv_category));
        assertEquals("32", Ui.text(Ui.row(list, 0), R.id.tv_count));
        assertEquals("Funny", activity.getSupportActionBar().getTitle());

        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("SCH", false);
        assertEquals(1, list.getCount());
        // Clicking the row starts the stories screen with School's own id 12 and its name, not the
        // category's.
        Ui.click(activity, "School");
        Intent stories = shadowOf(activity).getNextStartedActivity();
        assertEquals(Category.class.getName(), stories.getComponent().getClassName());
        assertEquals("12", stories.getStringExtra("cid"));
        assertEquals("School", stories.getStringExtra("categoryname"));
    }

    @Test
    public void aRequestTheServerRefusesSaysNoInternet() throws Exception {
        Ui.start();
        SubCategoryActivity activity = open("9");
        // The failure arrives asynchronously, so the test waits for the message; it is the same
        // text as for a lost network.
        Ui.await(() -> Ui.shows(activity, "No Internet Connection"));
    }

    @Test
    public void offlineTheScreenSaysNoInternet() throws Exception {
        Ui.start();
        Ui.offline();
        // Offline, the message is present straight after setup, with no wait.
        assertTrue(Ui.shows(open("1"), "No Internet Connection"));
    }
}
