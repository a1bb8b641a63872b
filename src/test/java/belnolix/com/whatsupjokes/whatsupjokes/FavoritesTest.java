package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.FavoriteActivity;
import belnolix.com.whatsupjokes.whatsupjokes.Adapters.FavoriteListadapter;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends StoriesScreen {

    ActivityController<FavoriteActivity> screen;
    FavoriteActivity favorites;
    ListView rows;

    @Before
    public void start() throws Exception {
        Ui.start();
    }

    /** Makes the stories at these rows of the Office screen favourites, then opens Favorites. */
    void favour(int... positions) throws Exception {
        open("11");
        for (int position : positions) {
            Ui.row(list, position).findViewById(R.id.iv_favorite).performClick();
        }
        screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
        favorites = screen.get();
        rows = favorites.findViewById(R.id.lv_favorite);
    }

    /** Deletes the row's favourite, answering yes when asked. */
    void delete(int position) {
        Ui.row(rows, position).findViewById(R.id.iv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    String shown(int position, int id) {
        return Ui.text(Ui.row(rows, position), id);
    }

    @Test
    public void withNoneItSaysNoFavorite() {
        favorites = Robolectric.setupActivity(FavoriteActivity.class);
        assertEquals("No Favorite", Ui.snackbar(favorites));
    }

    @Test
    public void deleteAsksAndRemovesTheStoryForGood() throws Exception {
        favour(0, 1);
        assertEquals(2, rows.getCount());
        delete(0);
        assertEquals(1, rows.getCount());
        assertEquals(1, MyPreference.getInstance(favorites).getFavorites(favorites).size());
        assertEquals("Hindi", MyPreference.getInstance(favorites).getFavorites(favorites).get(0).getLanguage());
    }

    @Test
    public void aDeleteWhileFilteredKeepsTheOtherFavouritesAndStaysDeleted() throws Exception {
        favour(0, 1);
        FavoriteListadapter adapter = (FavoriteListadapter) rows.getAdapter();
        adapter.filterdata(shown(1, R.id.tv_content));
        assertEquals(1, rows.getCount());
        delete(0);
        assertEquals(1, MyPreference.getInstance(favorites).getFavorites(favorites).size());
        adapter.filterdata("");
        assertEquals(1, rows.getCount());
    }

    @Test
    public void favouritesRemovedOnTheStoriesScreenAreGoneOnReturn() throws Exception {
        favour(0);
        Ui.row(list, 0).findViewById(R.id.iv_favorite).performClick();
        screen.pause().resume();
        shadowOf(rows).populateItems();
        assertEquals(0, rows.getChildCount());
        assertEquals("No Favorite", Ui.snackbar(favorites));
    }

    @Test
    public void likeAndDislikeShowTheTotalsAndReachTheServer() throws Exception {
        favour(0, 1);
        assertEquals("13", shown(0, R.id.tv_likes));
        assertEquals("5", shown(0, R.id.tv_dislikes));
        Ui.row(rows, 0).findViewById(R.id.iv_like).performClick();
        Ui.await(() -> shown(0, R.id.tv_likes).equals("14"));
        assertEquals("14", RowActionsTest.server("101")[3]);
        Ui.row(rows, 0).findViewById(R.id.iv_dislike).performClick();
        assertEquals("Already Rated", Ui.snackbar(favorites));
        Ui.row(rows, 1).findViewById(R.id.iv_dislike).performClick();
        Ui.await(() -> shown(1, R.id.tv_dislikes).equals("11"));
        assertEquals("11", RowActionsTest.server("102")[4]);
    }

    @Test
    public void copyAndShareTakeTheStoryThatARecycledRowShows() throws Exception {
        favour(0, 1);
        View recycled = rows.getAdapter().getView(0, null, rows);
        rows.getAdapter().getView(1, recycled, rows);
        String second = shown(1, R.id.tv_content);

        recycled.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) favorites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        recycled.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(second, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
