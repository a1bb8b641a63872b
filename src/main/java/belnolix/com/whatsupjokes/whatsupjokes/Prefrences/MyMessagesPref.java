/*
 * Persists a list of MyMessagesModel items as Gson JSON under "message_list" in the default
 * SharedPreferences. getList reads the list back, and saveList replaces it whole. RemoveRow
 * follows the same read, remove, rewrite pattern. The class also reads and writes the "count" key
 * that HomePreference and LanguagePreference use on the same preferences file.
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
import belnolix.com.whatsupjokes.whatsupjokes.Model.MyMessagesModel;

public class MyMessagesPref {


    private static MyMessagesPref instance = null;
    private static final String MESSAGE_LIST = "message_list";
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;
    Context context;

    private MyMessagesPref(Context context) {
        if (context != null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
        }
    }

    public static MyMessagesPref getInstance(Context context) {
        // Rebuilds when the existing instance has no context.
        if (instance == null || instance.context == null) {
            instance = new MyMessagesPref(context);
        }
        return instance;
    }

    /**
     * Replaces the stored list entirely. An empty list is stored as an empty JSON array, so
     * getList then returns an empty list rather than null.
     */
    public void saveList(Context context, List<MyMessagesModel> mylist) {
        Gson gson = new Gson();

        String jsonFavorites = gson.toJson(mylist);


        editor = mPreferences.edit();
        editor.putString(MESSAGE_LIST, jsonFavorites);
        editor.commit();


    }

    public ArrayList<MyMessagesModel> getList(Context context) {
        List<MyMessagesModel> list_model = null;
        // Returns null when nothing was ever saved; otherwise it returns a mutable copy of the
        // decoded array.
        if (mPreferences.contains(MESSAGE_LIST)) {
            String jsonFavorites = mPreferences.getString(MESSAGE_LIST, null);

            Gson gson = new Gson();

            MyMessagesModel messagelist[] = gson.fromJson(jsonFavorites, MyMessagesModel[].class);

            List<MyMessagesModel> list_model1 = Arrays.asList(messagelist);
            list_model = new ArrayList<MyMessagesModel>(list_model1);
        }
        return (ArrayList<MyMessagesModel>) list_model;
    }

    public void RemoveRow(Context context, CategoryModel model) {
        ArrayList<MyMessagesModel> favorites = getList(context);
        if (favorites != null) {
            // Removes the first element e for which model.equals(e) is true. If none matches, the
            // list is rewritten unchanged.
            favorites.remove(model);
            Log.d("favorite lis", favorites.toString());
            saveList(context, favorites);
        }

    }

    private static final String COUNTS = "count";

    /**
     * Writes the same counter key used by the other preference classes.
     */
    public void savecount(int count) {
        editor = mPreferences.edit();
        editor.putInt(COUNTS, count);
        editor.commit();

    }

    public int Getcount() {
        int count = mPreferences.getInt(COUNTS, 0);
        return count;

    }
}
