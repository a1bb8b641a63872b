package belnolix.com.whatsupjokes.whatsupjokes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private static CategoryModel story(String id) {
        CategoryModel model = new CategoryModel();
        model.setStory_id(id);
        model.setContent("story " + id);
        return model;
    }

    @Test
    public void aLikedStoryIsFoundThroughItsStoredCopy() {
        Context context = RuntimeEnvironment.getApplication();
        LikePreference likes = LikePreference.getInstance(context);
        likes.addLike(context, story("7"));
        assertTrue(likes.isLike(story("7")));
        assertFalse(likes.isLike(story("8")));
        likes.removeLikes(context, story("7"));
        assertFalse(likes.isLike(story("7")));
    }
}
