/*
 * Keeps a user's favorites as a Gson JSON list of CategoryModel under "favorite", along with a
 * parallel JSON list of their story ids under "story_id", both in the default SharedPreferences.
 * addFavorite writes to both lists, first the story id through SetStoryId and then the favorites.
 * removeFavorite and removeStory each change only one list, so callers must call both to keep the
 * lists in step. The class also stores first and last index integers that default to 1, and the
 * single instance from getInstance carries the context used by SetStoryId, isFavorite and
 * removeStory.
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

public class MyPreference {


    private static MyPreference instance = null;
    private static final String FAVORITES = "favorite";
    private static final String STORY_ID = "story_id";
    private static final String FIRST_INDEX = "first_index";
    private static final String LAST_INDEX = "last_index";
    private Context context;

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;

    /**
     * A null context leaves the preferences and the context unset, and getInstance builds a new
     * instance on its next call.
     */
    private MyPreference(Context context) {
        if (context != null){
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
    }


    }

    public static MyPreference getInstance(Context context) {
        if (instance == null || instance.context == null) {
            instance = new MyPreference(context);
        }
        return instance;
    }


    public void saveFavorites(Context context, List<CategoryModel> favorites) {
        Gson gson = new Gson();
Log.d("LOGG", "SAVED REmoved");
        String jsonFavorites = gson.toJson(favorites);


        editor = mPreferences.edit();
        editor.putString(FAVORITES, jsonFavorites);
        editor.commit();
    }

    /**
     * model must be non-null, since its story id is read. There is no duplicate check, so adding
     * the same model twice stores two entries and two ids.
     */
    public void addFavorite(Context context, CategoryModel model) {
        List<CategoryModel> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<CategoryModel>();
        favorites.add(model);
        // Appends one id for each added favorite, which keeps the id list aligned with the
        // favorites.
        SetStoryId(model.getStory_id());
        saveFavorites(context, favorites);

    }

    /**
     * Because this method is public, ids can also be added without a matching favorite, and the id
     * list allows repeats.
     */
    public void SetStoryId(String story_id) {
        List<String> mystory = getstoryID(context);
        if (mystory == null)
            mystory = new ArrayList<String>();
        mystory.add(story_id);
        savestory(context, mystory);
    }

    /**
     * Overwrites STORY_ID with the full id list.
     */
    private void savestory(Context context, List<String> mystory) {
        Gson gson = new Gson();

        String jsonFavorites = gson.toJson(mystory);


        editor = mPreferences.edit();
        editor.putString(STORY_ID, jsonFavorites);
        editor.commit();

    }

    public boolean isFavorite(CategoryModel model) {


        ArrayList<CategoryModel> Story = getFavorites(context);
        boolean fav = false;
        if (Story != null) {
            // The comparison uses CategoryModel's equals, not the story id.
            if (Story.contains(model)) {
                fav = true;
            } else {
                fav = false;
            }
        }
        return fav;
    }

    public ArrayList<String> getstoryID(Context context) {
        List<String> Story = null;
        // Returns null when no id was ever saved.
        if (mPreferences.contains(STORY_ID)) {

            String jsonstoryid = mPreferences.getString(STORY_ID, null);
            Gson gson = new Gson();
            String[] story = gson.fromJson(jsonstoryid, String[].class);
            List<String> Story1 = Arrays.asList(story);
            Story = new ArrayList<String>(Story1);
        }
        return (ArrayList<String>) Story;
    }

    public void removeFavorite(Context context, CategoryModel model) {
        ArrayList<CategoryModel> favorites = getFavorites(context);
        if (favorites != null) {
            // STORY_ID is left unchanged here, so removeStory must be called with the model's id
            // to drop the id as well.
            favorites.remove(model);
            Log.d("favorite lis", favorites.toString());


            saveFavorites(context, favorites);
        }
    }

    public void removeStory(String story_id) {
        ArrayList<String> story = getstoryID(context);
        if (story != null) {
            // Uses String equality and removes one occurrence, so an id that was added twice
            // remains once.
            story.remove(story_id);

            savestory(context, story);
        }
    }

    public ArrayList<CategoryModel> getFavorites(Context context) {
        List<CategoryModel> favorites = null;
        // Returns null when the key is missing. Otherwise the items are copied into a resizable
        // ArrayList so that add and remove work.
        if (mPreferences.contains(FAVORITES)) {

            String jsonFavorites = mPreferences.getString(FAVORITES, null);
            Gson gson = new Gson();
            CategoryModel[] favoriteItems = gson.fromJson(jsonFavorites, CategoryModel[].class);
            List<CategoryModel> favorites1 = Arrays.asList(favoriteItems);
            favorites = new ArrayList<CategoryModel>(favorites1);
        }
        return (ArrayList<CategoryModel>) favorites;
    }


    /**
     * commit is synchronous. GetFirstIndex reads the value back, with 1 as the default.
     */
    public void SetFirstIndex(int index) {
        mPreferences.edit().putInt(FIRST_INDEX, index).commit();
    }

    public int GetFirstIndex() {
        return mPreferences.getInt(FIRST_INDEX, 1);
    }

    public void SetLastIndex(int index) {
        mPreferences.edit().putInt(LAST_INDEX, index).commit();
    }

    /**
     * Returns 1 until SetLastIndex has been called, which is the same default as the first index.
     */
    public int GetLastIndex() {
        return mPreferences.getInt(LAST_INDEX, 1);
    }



}
