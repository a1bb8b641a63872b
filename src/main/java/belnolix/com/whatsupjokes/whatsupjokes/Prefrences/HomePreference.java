/*
 * Persists the home list of Model items as Gson JSON under "homelist" in the default
 * SharedPreferences, plus three numbers: a count, an int time and a long previous time. Reads
 * return 0 for numbers never saved and null for a list never saved. The "count" key is also read
 * and written by LanguagePreference and MyMessagesPref on the same preferences file, so all three
 * share one counter.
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

import belnolix.com.whatsupjokes.whatsupjokes.Model.Model;

public class HomePreference {
    private static HomePreference instance = null;
    private static final String HOME_LIST = "homelist";

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;
    Context context;

    private HomePreference(Context context) {
        if (context != null) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
        }
    }

    public static HomePreference getInstance(Context context) {
        // Rebuilds when no instance exists or when the current one was made from a null context.
        if (instance == null || instance.context == null) {
            instance = new HomePreference(context);
        }
        return instance;
    }

    public void saveList(Context context, List<Model> mylist) {
        Gson gson = new Gson();

        // mylist must be non-null, since its size is read before serializing.
        Log.d("savedlist", "" + mylist.size());
        String jsonFavorites = gson.toJson(mylist);


        editor = mPreferences.edit();

        editor.putString(HOME_LIST, jsonFavorites);
        editor.commit();


    }


    public ArrayList<Model> getList(Context context) {
        List<Model> list_model = null;
        // Returns null when the key is absent. Otherwise it returns a mutable copy, since
        // Arrays.asList is fixed-size.
        if (mPreferences.contains(HOME_LIST)) {
            String jsonFavorites = mPreferences.getString(HOME_LIST, null);

            Gson gson = new Gson();

            Model messagelist[] = gson.fromJson(jsonFavorites, Model[].class);

            List<Model> list_model1 = Arrays.asList(messagelist);
            list_model = new ArrayList<Model>(list_model1);
        }
        return (ArrayList<Model>) list_model;
    }


    private static final String COUNTS = "count";
    private static final String TIME = "time";
    private static final String PREV_TIME = "prev";

    public void savecount(int count) {
        editor = mPreferences.edit();
        editor.putInt(COUNTS, count);
        editor.commit();

    }

    /**
     * Clears the whole default preferences file. This wipes every key stored by the other
     * preference classes too, not just this class's keys.
     */
    public void ClearPref() {
        editor = mPreferences.edit();
        editor.clear().commit();
    }

    /**
     * Stored as an int under "time"; get_saved_time returns 0 until it is set.
     */
    public void save_time(int time) {
        editor = mPreferences.edit();
        editor.putInt(TIME, time);
        editor.commit();

    }

    public int get_saved_time() {
        return mPreferences.getInt(TIME, 0);
    }

    /**
     * Stored as a long, unlike the time value, and read back by get_prev_time with 0 as the
     * default.
     */
    public void save_prev_time(long prev) {
        editor = mPreferences.edit();
        editor.putLong(PREV_TIME, prev);
        editor.commit();

    }

    public long get_prev_time() {
        return mPreferences.getLong(PREV_TIME, 0);
    }

    public int Getcount() {
        int count = mPreferences.getInt(COUNTS, 0);
        return count;

    }


}
