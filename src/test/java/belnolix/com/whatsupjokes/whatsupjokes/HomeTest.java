package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.FavoriteActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.FeedBackActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.MainActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SearchActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SettingsActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Activities.SubCategoryActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts the app as the launcher does, through the package's launch intent. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    static String next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theHomeListComesFromTheServerAndOpensACategory() throws Exception {
        Ui.start();
        MainActivity home = launch();
        ListView list = home.findViewById(R.id.lv_home);
        Ui.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
        assertEquals("Love", Ui.text(Ui.row(list, 1), R.id.tv_category));
        assertEquals("2", Ui.text(Ui.row(list, 1), R.id.tv_count));

        Ui.click(home, "Funny");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("cid"));
        assertEquals("Funny", opened.getStringExtra("categoryname"));
        assertEquals("35", opened.getStringExtra("count"));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        Ui.start();
        MainActivity home = launch();
        String[][] entries = {{"Favorites", FavoriteActivity.class.getName()},
                {"Search", SearchActivity.class.getName()}, {"Settings", SettingsActivity.class.getName()},
                {"Feedback", FeedBackActivity.class.getName()}, {"Messages", null}, {"My Messages", null},
                {"About", null}};
        for (String[] entry : entries) {
            Ui.click(home, entry[0]);
            assertEquals(entry[0], entry[1], next(home));
        }
    }

    @Test
    public void aDeviceWithWifiAloneLoadsTheList() throws Exception {
        Ui.start();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ListView list = launch().findViewById(R.id.lv_home);
        Ui.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
    }

    @Test
    public void offlineTheSavedListShowsOrTheDialogWhenThereIsNone() throws Exception {
        Ui.start();
        Ui.offline();
        MainActivity first = launch();
        assertTrue(Ui.shows(first, "Please Check your Internet Connection"));
        assertNull(((ListView) first.findViewById(R.id.lv_home)).getAdapter());
    }

    @Test
    public void offlineTheListSavedOnlineShows() throws Exception {
        Ui.start();
        ListView online = launch().findViewById(R.id.lv_home);
        Ui.await(() -> online.getAdapter() != null);
        Ui.offline();
        ListView offline = launch().findViewById(R.id.lv_home);
        assertEquals(3, offline.getCount());
        assertEquals("Friends", Ui.text(Ui.row(offline, 2), R.id.tv_category));
    }
}
