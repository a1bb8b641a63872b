package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.belnolix.whatsupjokes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;
import jokeserver.JokeServer;

/** The buttons of a story's row on the stories screen. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest extends StoriesScreen {

    @Before
    public void openOffice() throws Exception {
        Ui.start();
        open("11");
    }

    void press(int position, int button) {
        Ui.row(list, position).findViewById(button).performClick();
    }

    String shown(int position, int id) {
        return Ui.text(Ui.row(list, position), id);
    }

    static String[] server(String storyId) {
        synchronized (JokeServer.class) {
            for (String[] story : JokeServer.stories) {
                if (story[0].equals(storyId)) {
                    return story;
                }
            }
        }
        return null;
    }

    @Test
    public void likeAndDislikeReachTheServerAndAreTakenOncePerStory() throws Exception {
        assertEquals("13", shown(0, R.id.tv_likes));
        press(0, R.id.iv_like);
        Ui.await(() -> shown(0, R.id.tv_likes).equals("14"));
        assertEquals("14", server("101")[3]);
        press(0, R.id.iv_like);
        assertEquals("Already Rated", Ui.snackbar(activity));
        press(0, R.id.iv_dislike);
        Ui.idle();
        assertEquals("5", server("101")[4]);

        assertEquals("10", shown(1, R.id.tv_dislikes));
        press(1, R.id.iv_dislike);
        Ui.await(() -> shown(1, R.id.tv_dislikes).equals("11"));
        assertEquals("11", server("102")[4]);
    }

    @Test
    public void aRatingTheServerRefusesIsUndone() throws Exception {
        CategoryModel story = (CategoryModel) list.getItemAtPosition(0);
        synchronized (JokeServer.class) {
            JokeServer.stories.remove(server("101"));
        }
        press(0, R.id.iv_like);
        assertTrue(LikePreference.getInstance(activity).isLike(story));
        Ui.await(() -> !LikePreference.getInstance(activity).isLike(story));
        assertEquals("13", shown(0, R.id.tv_likes));
    }

    @Test
    public void favouriteCopyAndShare() {
        CategoryModel story = (CategoryModel) list.getItemAtPosition(2);
        press(2, R.id.iv_favorite);
        assertTrue(MyPreference.getInstance(activity).isFavorite(story));
        press(2, R.id.iv_favorite);
        assertFalse(MyPreference.getInstance(activity).isFavorite(story));

        press(2, R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(story.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        press(2, R.id.iv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(story.getContent(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
    }
}
