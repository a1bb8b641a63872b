/*
 * Keeps liked CategoryModel items as one Gson JSON array under the "likes" key of the default
 * SharedPreferences. Every change is a read-modify-write: addLike and removeLikes fetch the whole
 * list with getLikes, edit it, and rewrite it with saveLikes. isLike checks membership using the
 * context held by the single instance from getInstance. The key is separate from the dislike
 * store, so one model can appear in both lists.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;

public class LikePreference {


    private static LikePreference instance = null;
    private static final String LIKES = "likes";
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * A null context leaves the preferences and the context unset.
     */
    private LikePreference(Context context) {
        if (context != null){
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
    }


    }

    public static LikePreference getInstance(Context context) {
        // A later call with a real context replaces an instance that was built from null.
        if (instance == null || instance.context == null) {
            instance = new LikePreference(context);
        }
        return instance;
    }


    public void saveLikes(Context context, List<CategoryModel> likes) {
        Gson gson = new Gson();
        String jsonlikes = gson.toJson(likes);


        editor = mPreferences.edit();
        editor.putString(LIKES, jsonlikes);
        editor.commit();
    }

    /**
     * Appends without checking, so the same model can be stored more than once.
     */
    public void addLike(Context context, CategoryModel model) {
        List<CategoryModel> likes = getLikes(context);
        if (likes == null)
            likes = new ArrayList<CategoryModel>();
        likes.add(model);
        saveLikes(context, likes);
    }

    public ArrayList<CategoryModel> getLikes(Context context) {
        List<CategoryModel> likes = null;
        // Returns null, not an empty list, when nothing was saved.
        if (mPreferences.contains(LIKES)) {

            String jsonFavorites = mPreferences.getString(LIKES, null);
            Gson gson = new Gson();
            CategoryModel[] favoriteItems = gson.fromJson(jsonFavorites, CategoryModel[].class);
            List<CategoryModel> likes1 = Arrays.asList(favoriteItems);
            // Copied into an ArrayList because the list from Arrays.asList cannot grow or shrink.
            likes = new ArrayList<CategoryModel>(likes1);
        }
        return (ArrayList<CategoryModel>) likes;
    }

    public boolean isLike(CategoryModel model) {


        ArrayList<CategoryModel> Story = getLikes(context);
        boolean like = false;
        if (Story != null) {
            if (Story.contains(model)) {
                like = true;
            } else {
                like = false;
            }
        }
        return like;
    }

    public void removeLikes(Context context, CategoryModel model) {
        ArrayList<CategoryModel> likes = getLikes(context);
        if (likes != null) {
            // Drops only the first equal element, so a model added twice still makes isLike return
            // true after one removal.
            likes.remove(model);
            Log.d("favorite lis", likes.toString());
            saveLikes(context, likes);
        }
    }


}
