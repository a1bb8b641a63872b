/*
 * Stores three separate lists in the default SharedPreferences as Gson JSON, each under its own
 * key: a Language list, a checked subset of Language items, and a CategoryModel list. Each getter
 * returns null when its key was never written; otherwise it returns a new mutable ArrayList
 * decoded from the stored array. RemoveRow edits only the Language list, and ClearList drops only
 * the checked list. The "count" key is the same one HomePreference and MyMessagesPref use, so
 * savecount here overwrites their value.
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
import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;

public class LanguagePreference {


    private static LanguagePreference instance = null;
    /**
     * These are three independent keys, so writing one list never touches the others.
     */
    private static final String LANGUAGE_LIST = "language_list";
    private static final String LANGUAGE_COMPARE_LIST = "language_compare_list";
    private static final String LIST_CHECKED = "list_checked";
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;
    Context context;

    private LanguagePreference(Context context) {
        if (context != null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
        }
    }

    public static LanguagePreference getInstance(Context context) {
        // Replaces an instance that was created with a null context.
        if (instance == null || instance.context == null) {
            instance = new LanguagePreference(context);
        }
        return instance;
    }

    /**
     * Overwrites the whole Language list. mylist must be non-null because its size is logged
     * first.
     */
    public void saveList(Context context, List<Language> mylist) {
        Gson gson = new Gson();

        Log.d("savedlist", "" + mylist.size());
        String jsonFavorites = gson.toJson(mylist);


        editor = mPreferences.edit();

        editor.putString(LANGUAGE_LIST, jsonFavorites);
        editor.commit();


    }

    /**
     * Uses the same encoding as saveList but stores under LIST_CHECKED, so the checked items are
     * kept apart from the full list.
     */
    public void savecheckedList(Context context, List<Language> mylist) {
        Gson gson = new Gson();
        Log.d("savedlist", "" + mylist.size());
        String jsonFavorites = gson.toJson(mylist);
        editor = mPreferences.edit();
        editor.putString(LIST_CHECKED, jsonFavorites);
        editor.commit();


    }

    /**
     * Holds CategoryModel items, not Language, under LANGUAGE_COMPARE_LIST.
     */
    public void saveLanguageList(Context context, List<CategoryModel> mylist) {
        Gson gson = new Gson();

        String jsonFavorites = gson.toJson(mylist);
        editor = mPreferences.edit();
        editor.putString(LANGUAGE_COMPARE_LIST, jsonFavorites);
        editor.commit();


    }

    public ArrayList<CategoryModel> getLanguageList(Context context) {
        List<CategoryModel> list_model = null;
        if (mPreferences.contains(LANGUAGE_COMPARE_LIST)) {
            String jsonFavorites = mPreferences.getString(LANGUAGE_COMPARE_LIST, null);

            Gson gson = new Gson();

            // A stored empty array decodes to an empty list, not null.
            CategoryModel messagelist[] = gson.fromJson(jsonFavorites, CategoryModel[].class);

            List<CategoryModel> list_model1 = Arrays.asList(messagelist);
            list_model = new ArrayList<CategoryModel>(list_model1);
        }
        return (ArrayList<CategoryModel>) list_model;
    }

    /**
     * Returns null after ClearList, since ClearList removes this key.
     */
    public ArrayList<Language> getSavedCheckedList(Context context) {
        List<Language> list_model = null;
        if (mPreferences.contains(LIST_CHECKED)) {
            String jsonFavorites = mPreferences.getString(LIST_CHECKED, null);
            Gson gson = new Gson();

            Language messagelist[] = gson.fromJson(jsonFavorites, Language[].class);

            List<Language> list_model1 = Arrays.asList(messagelist);
            list_model = new ArrayList<Language>(list_model1);
        }
        return (ArrayList<Language>) list_model;
    }

    public ArrayList<Language> getList(Context context) {
        List<Language> list_model = null;
        if (mPreferences.contains(LANGUAGE_LIST)) {
            String jsonFavorites = mPreferences.getString(LANGUAGE_LIST, null);

            Gson gson = new Gson();

            Language messagelist[] = gson.fromJson(jsonFavorites, Language[].class);

            List<Language> list_model1 = Arrays.asList(messagelist);
            list_model = new ArrayList<Language>(list_model1);
        }
        return (ArrayList<Language>) list_model;
    }

    /**
     * Reads the list, removes the first element equal to model and writes it back. Does nothing
     * when no list is stored.
     */
    public void RemoveRow(Context context, Language model) {
        ArrayList<Language> favorites = getList(context);
        if (favorites != null) {
            favorites.remove(model);
            Log.d("language lis", favorites.toString());
            saveList(context, favorites);
        }

    }

    private static final String COUNTS = "count";

    /**
     * Writes the "count" key that is shared with the other preference classes.
     */
    public void savecount(int count) {
        editor = mPreferences.edit();
        editor.putInt(COUNTS, count);
        editor.commit();

    }

    /**
     * Removes only the LIST_CHECKED key, so the other lists and the count stay.
     */
    public void ClearList() {
        editor = mPreferences.edit();
        editor.remove(LIST_CHECKED).commit();
        Log.d("checked list cleared", "OK");
    }

    public int Getcount() {
        int count = mPreferences.getInt(COUNTS, 0);
        return count;

    }
}
