/*
 * Keeps a list of disliked CategoryModel items as one JSON string under the "dislikes" key of the
 * app's default SharedPreferences, using Gson to convert both ways. Every change reads the whole
 * list, edits it in memory and writes it back, so addDisLike and removeDisLikes both go through
 * getdisLikes and then saveDisLikes. One shared instance comes from getInstance, and isdisLike
 * reads through the context kept by that instance.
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

public class DisLikePreference {
    private static DisLikePreference instance = null;
    private static final String DISLIKES = "dislikes";

    private Context context;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;

    /**
     * With a null context nothing is set, which leaves both the preferences and the context field
     * null.
     */
    private DisLikePreference(Context context) {
        if (context != null){
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
    }


    }

    public static DisLikePreference getInstance(Context context) {
        // A fresh instance replaces one that was built from a null context, so a later call with a
        // real context recovers.
        if (instance == null || instance.context == null) {
            instance = new DisLikePreference(context);
        }
        return instance;
    }


    public void saveDisLikes(Context context, List<CategoryModel> dislikes) {
        Gson gson = new Gson();

        String jsonlikes = gson.toJson(dislikes);


        editor = mPreferences.edit();
        editor.putString(DISLIKES, jsonlikes);
        // commit writes to disk before returning, and its success result is ignored.
        editor.commit();
    }

    /**
     * There is no duplicate check: adding A to [A] stores [A, A], and one removeDisLikes(A) then
     * leaves [A], so isdisLike(A) stays true.
     */
    public void addDisLike(Context context, CategoryModel model) {
        List<CategoryModel> dislikes = getdisLikes(context);
        if (dislikes == null)
            dislikes = new ArrayList<CategoryModel>();
        dislikes.add(model);
        saveDisLikes(context, dislikes);
    }

    public void removeDisLikes(Context context, CategoryModel model) {
        // When nothing is stored yet, this does nothing and writes nothing.
        ArrayList<CategoryModel> dislikes = getdisLikes(context);
        if (dislikes != null) {
            // Only the first element that equals model is removed.
            dislikes.remove(model);
            Log.d("favorite lis", dislikes.toString());
            saveDisLikes(context, dislikes);
        }
    }

    public ArrayList<CategoryModel> getdisLikes(Context context) {
        List<CategoryModel> dislikes = null;
        // Returns null, not an empty list, when the key has never been written.
        if (mPreferences.contains(DISLIKES)) {

            String jsonFavorites = mPreferences.getString(DISLIKES, null);
            Gson gson = new Gson();
            CategoryModel[] favoriteItems = gson.fromJson(jsonFavorites, CategoryModel[].class);
            List<CategoryModel> dislikes1 = Arrays.asList(favoriteItems);
            // The list is copied because Arrays.asList is fixed-size, and callers add to or remove
            // from the result.
            dislikes = new ArrayList<CategoryModel>(dislikes1);
        }
        return (ArrayList<CategoryModel>) dislikes;
    }

    public boolean isdisLike(CategoryModel model) {


        ArrayList<CategoryModel> Story = getdisLikes(context);
        boolean dislike = false;
        if (Story != null) {
            // The match uses CategoryModel's equals.
            if (Story.contains(model)) {
                dislike = true;
            } else {
                dislike = false;
            }
        }
        return dislike;
    }


}
