/*
 * Shows a settings screen with two round toggle buttons (a category option and night mode), a
 * language picker, and rows that rate the app, share it or open the developer's store page.
 * Tapping a toggle changes its background at once and then asks in a MaterialDialog whether to
 * restart. "Yes" relaunches the app and commits the new state to SharedPreferences, and "No"
 * redraws the background from the stored state. onPostResume reads that stored state back into
 * count, countnight and the button backgrounds, so the toggles survive restarts. The language
 * picker fills a list dialog from a cache kept by LanguagePreference, or from a JSON request whose
 * callback swaps a new adapter into the dialog's ListView.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.LanguageprefAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Utility.Utility;

/**
 * Clicks from both toggle buttons, the language label and the three rows all reach the single
 * onClick below, which switches on the view id.
 */
public class SettingsActivity extends AppCompatActivity  implements View.OnClickListener{

    Toolbar toolbar;
    Button btn_category;
    Button btn_night;
    /**
     * PREF_NIGHT names a SharedPreferences file, while NIGHT, with the same text, is a key inside
     * that file. The night toggle also opens this file by its literal name and writes "nightmode"
     * and "countnight" into it.
     */
    public static final String PREF_NIGHT = "night";
    /**
     * Names the file behind pref and editor. Turning the category tick on empties it, and turning
     * the tick off writes CATEGORY "true" into it.
     */
    public static final String PREF_SETTINGS = "settings";
    SharedPreferences pref;
    /**
     * Created once in onCreate and reused by later clicks. The category handlers declare a local
     * editor that shadows this field, which is why they reach it as SettingsActivity.this.editor.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefnight;
    SharedPreferences.Editor editornight;
    public static final String NIGHT = "night";
    public static final String FULLSCREEN = "fullscreen";
    public static final String CATEGORY = "category";
    boolean from_resume = false;
    /**
     * A value of 0 means the next category tap turns the tick on, and 1 means it turns the tick
     * off. It is loaded from the "switch" file in onPostResume and changed only by a "Yes"
     * handler, so answering "No" leaves it as it was.
     */
    int count = 0;
    /**
     * Plays the same role as count for the night button, backed by "countnight" in the "night"
     * file.
     */
    int countnight = 0;
    LinearLayout linear_rate, linear_share, linear_moreinfo;
    TextView tv_languagepref, tv_reset, tv_help;
    SwitchCompat switch_category, switch_fullscreen, switch_nightmode;
    /**
     * A toggle's click makes a new dialog and sets its title and both buttons before show(): a
     * shown MaterialDialog keeps the buttons' first listeners.
     */
    MaterialDialog mMaterialDialog;
    /**
     * This list is replaced as a whole, never edited in place here. Each language tap reloads it
     * from the cache, onSuccess gives it a fresh list, and onFailure reloads it from the cache
     * again. The checks treat a null list the same as an empty one.
     */
    List<Language> language_list = new ArrayList<Language>();
    ListView lv_language;
    /**
     * Rebuilt whenever a list is ready. Showdialoge attaches whatever adapter is held here, so on
     * the first online tap that can still be null until the response swaps in a real one.
     */
    LanguageprefAdapter languageprefadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        linear_rate = (LinearLayout) findViewById(R.id.linear_rateapp);
        linear_share = (LinearLayout) findViewById(R.id.linear_shareapp);
        linear_moreinfo = (LinearLayout) findViewById(R.id.linear_moreinfo);
        btn_category = (Button) findViewById(R.id.btn_category);
        tv_languagepref = (TextView) findViewById(R.id.tv_languagepref);
        tv_languagepref.setOnClickListener(this);
        btn_night = (Button) findViewById(R.id.btn_night);
        btn_category.setOnClickListener(this);
        btn_night.setOnClickListener(this);
        linear_share.setOnClickListener(this);
        linear_rate.setOnClickListener(this);
        linear_moreinfo.setOnClickListener(this);

        // The "settings" and "night" editors are made once and kept. Every later use in the
        // handlers ends with commit, so each write reaches storage before the handler returns.
        pref = getSharedPreferences(PREF_SETTINGS, MODE_PRIVATE);
        editor = pref.edit();

        prefnight = getSharedPreferences(PREF_NIGHT, MODE_PRIVATE);
        editornight = prefnight.edit();

        // setSupportActionBar must come first, because the getSupportActionBar calls below rely on
        // the toolbar now being the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        // The toolbar's back arrow simply behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_category:
                mMaterialDialog = new MaterialDialog(SettingsActivity.this);
                if (count == 0) {
                    // The tick is drawn before the user answers. The "No" handler undoes it by
                    // reading the stored "red" flag rather than assuming how the button looked
                    // before.
                    btn_category.setBackground(getResources().getDrawable(R.drawable.circulartick));
                    mMaterialDialog.setTitle("Restart app to apply changes ?").setMessage("")
                            .setPositiveButton("Yes", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    // Launches the app's launcher activity with CLEAR_TOP.
                                    // startActivity only queues the launch, so the preference
                                    // writes that follow still run in this handler.
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    // Turning the tick on stores red=true and count=1 in the
                                    // "switch" file through a local editor, then empties the whole
                                    // "settings" file through the field editor, so CATEGORY is
                                    // removed from it.
                                    SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("switch", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("red", true);
                                    count = 1;
                                    editor.putInt("count", count);
                                    editor.commit();
                                    SettingsActivity.this.editor.clear();
                                    SettingsActivity.this.editor.commit();
                                }
                            })
                            .setNegativeButton("No", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    // Restores the background from storage. For example, on first
                                    // use "red" is unset and reads false, so the tick drawn at tap
                                    // time becomes the plain circle again and count stays 0.
                                    boolean isRed = getSharedPreferences("switch", MODE_PRIVATE).getBoolean("red", false);
                                    if(isRed){
                                        btn_category.setBackground(getResources().getDrawable(R.drawable.circulartick));
                                    }else{
                                        btn_category.setBackground(getResources().getDrawable(R.drawable.circular));
                                    }
                                }
                            });

                    mMaterialDialog.show();
                }
                else {
                    // This off branch mirrors the on branch. The plain circle shows at once, and
                    // "Yes" writes CATEGORY "true" into "settings" and resets "switch" to
                    // red=false, count=0.
                    btn_category.setBackground(getResources().getDrawable(R.drawable.circular));
                    mMaterialDialog.setTitle("Restart app to apply changes ?").setMessage("")
                            .setPositiveButton("Yes", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    editor.putString(CATEGORY, "true");
                                    editor.commit();
                                    SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("switch", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("red", false);
                                    count = 0;
                                    editor.putInt("count", count);
                                    editor.commit();
                                }
                            })
                            .setNegativeButton("No", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    boolean isRed = getSharedPreferences("switch", MODE_PRIVATE).getBoolean("red", false);
                                    if(isRed){
                                        btn_category.setBackground(getResources().getDrawable(R.drawable.circulartick));
                                    }else{
                                        btn_category.setBackground(getResources().getDrawable(R.drawable.circular));

                                    }
                                }

                            });

                    mMaterialDialog.show();
                }
                break;

            case R.id.btn_night:
                mMaterialDialog = new MaterialDialog(SettingsActivity.this);
                if (countnight == 0) {
                    // The night toggle follows the same pattern: tick first, then the restart
                    // question, with the stored "nightmode" flag deciding the look after "No".
                    btn_night.setBackground(getResources().getDrawable(R.drawable.circulartick));
                    mMaterialDialog.setTitle("Restart app to apply changes ?").setMessage("")
                            .setPositiveButton("Yes", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    mMaterialDialog.dismiss();
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    // Writes nightmode=true and countnight=1 to the "night" file
                                    // through a local editor, then NIGHT "true" to the same file
                                    // through editornight. Both commits only add keys, so neither
                                    // removes the other's values.
                                    SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("night", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("nightmode", true);
                                    countnight = 1;
                                    editor.putInt("countnight", countnight);
                                    editor.commit();
                                    editornight.putString(NIGHT, "true");
                                    editornight.commit();
                                }
                            })
                            .setNegativeButton("No", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    boolean isRed = getSharedPreferences("night", MODE_PRIVATE).getBoolean("nightmode", false);
                                    if(isRed){
                                        btn_night.setBackground(getResources().getDrawable(R.drawable.circulartick));
                                    }else{
                                        btn_night.setBackground(getResources().getDrawable(R.drawable.circular));

                                    }
                                }
                            });

                    mMaterialDialog.show();
                } else {
                    // Off branch for night mode: the plain circle shows at once, and the stored
                    // flag restores it if the user answers "No".
                    btn_night.setBackground(getResources().getDrawable(R.drawable.circular));
                    mMaterialDialog.setTitle("Restart app to apply changes ?").setMessage("")
                            .setPositiveButton("Yes", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    // Empties the whole "night" file, including the NIGHT key,
                                    // before the local editor writes nightmode=false and
                                    // countnight=0. If the order were reversed, the clear would
                                    // wipe those two keys as well.
                                    editornight.clear();
                                    editornight.commit();

                                    SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("night", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("nightmode", false);
                                    countnight = 0;
                                    editor.putInt("countnight", countnight);
                                    editor.commit();
                                }
                            })
                            .setNegativeButton("No", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    boolean isRed = getSharedPreferences("night", MODE_PRIVATE).getBoolean("nightmode", false);
                                    if(isRed){
                                        btn_night.setBackground(getResources().getDrawable(R.drawable.circulartick));
                                    }else{
                                        btn_night.setBackground(getResources().getDrawable(R.drawable.circular));

                                    }
                                }
                            });

                    mMaterialDialog.show();
                }
                break;

            case R.id.tv_languagepref:
                // The cached list is read first so that both branches have it. Online, CallApi
                // starts the request and Showdialoge opens the dialog at once with the current
                // adapter. The response arrives later on the main thread, after Showdialoge has
                // set lv_language, which both callbacks write to.
                Utility utility = new Utility(SettingsActivity.this);
                language_list = LanguagePreference.getInstance(SettingsActivity.this).getList(SettingsActivity.this);
                if (utility.isInternetOn()) {
                    CallApi();
                    Showdialoge();
                    LanguagePreference.getInstance(SettingsActivity.this).ClearList();
                } else {
                    // Offline, a null cache and an empty cache give the same dark snackbar. Only a
                    // non-empty cache builds an adapter and opens the dialog.
                    if(language_list==null){
                        Snackbar snackbar = Snackbar.make(tv_languagepref, "No Internet Connection", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_800));
                        snackbar.show();
                    }else  if (language_list.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(tv_languagepref, "No Internet Connection", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_800));
                        snackbar.show();
                    } else {
                        languageprefadapter = new LanguageprefAdapter(SettingsActivity.this, language_list, 1);
                        languageprefadapter.notifyDataSetChanged();
                        Showdialoge();
                        LanguagePreference.getInstance(SettingsActivity.this).ClearList();
                    }
                }
                break;

            case R.id.linear_rateapp:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.belnolix.whatsappjokes");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the store listing with NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK. If no
                // activity accepts it, the catch retries the same address with no flags.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.belnolix.whatsappjokes")));
                }
                break;

            case R.id.linear_shareapp:
                try {
                    // Sends plain text through a chooser, with the subject and body as extras. Any
                    // exception is caught and nothing is shown to the user.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Whatsappjokes");
                    String sAux = "\nHey guys, Checkout this amazing sms collection app for android & send awesome text messages to your loved ones! \n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.belnolix.whatsappjokes \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;

            case R.id.linear_moreinfo:
                Uri urii = Uri.parse("https://play.google.com/store/apps/developer?id=Alex+Sample");
                // Works like the rate row, but points to the developer page.
                Intent goMarket = new Intent(Intent.ACTION_VIEW, urii);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Alex+Sample")));
                }
                break;

        }
    }

    /**
     * Builds a fresh untitled Dialog on every call and attaches the current languageprefadapter.
     * lv_language keeps pointing at this dialog's list, so the CallApi callbacks can swap the
     * adapter later.
     */
    private void Showdialoge() {
        final Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.languageoptions);
        lv_language = (ListView) dialog.findViewById(R.id.lv_languageoptions);
        lv_language.setAdapter(languageprefadapter);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // OK and Cancel do the same thing: savecount(1), then dismiss. Nothing here reads a
        // selection from the list.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguagePreference.getInstance(SettingsActivity.this).savecount(1);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguagePreference.getInstance(SettingsActivity.this).savecount(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The GET is asynchronous, so CallApi returns at once. Only the JSONObject overloads of
     * onSuccess and onFailure are overridden here.
     */
    public void CallApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://sms-service.example/smsapp/admin/languageapi",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A new list is started before parsing, so repeated calls do not append
                        // duplicates and a missing cache (null) is no obstacle.
                        language_list = new ArrayList<Language>();
                        try {
                            // getJSONArray and getString throw JSONException when a key is
                            // missing, and items added before the throw stay in the list. For
                            // example, three entries where the third lacks language_id give a list
                            // of two, which is still cached and shown.
                            JSONArray array = response.getJSONArray("SMS_LANG");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                Language lang = new Language();
                                String language = obj.getString("language_title");
                                String language_id = obj.getString("language_id");
                                lang.setLanguage(language);
                                lang.setLanguage_id(language_id);
                                language_list.add(lang);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Kept for the offline branch in onClick and for onFailure below.
                        LanguagePreference.getInstance(SettingsActivity.this).saveList(SettingsActivity.this, language_list);
                        // lv_language is the ListView from the most recent Showdialoge call, so
                        // the new adapter lands in the dialog that is already open.
                        languageprefadapter = new LanguageprefAdapter(SettingsActivity.this, language_list,1);
                        lv_language.setAdapter(languageprefadapter);
                        languageprefadapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Falls back to the cache, as the offline branch of onClick does, but
                        // swaps the adapter into the already open dialog instead of opening a new
                        // one.
                        language_list = LanguagePreference.getInstance(SettingsActivity.this).getList(SettingsActivity.this);
                        if(language_list==null){
                            Snackbar snackbar = Snackbar.make(tv_languagepref, "No Internet Connection", Snackbar.LENGTH_LONG);
                            ViewGroup group = (ViewGroup) snackbar.getView();
                            group.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_800));
                            snackbar.show();
                        }else   if (language_list.isEmpty()) {
                            Snackbar snackbar = Snackbar.make(tv_languagepref, "No Internet Connection", Snackbar.LENGTH_LONG);
                            ViewGroup group = (ViewGroup) snackbar.getView();
                            group.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_800));
                            snackbar.show();
                        } else {
                            languageprefadapter = new LanguageprefAdapter(SettingsActivity.this, language_list,1);
                            lv_language.setAdapter(languageprefadapter);
                            languageprefadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Runs on every return to the screen, after onResume. It is the only place count and
     * countnight are loaded from storage, and both read as 0 when unset.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();


        SharedPreferences prefs = getSharedPreferences("switch", MODE_PRIVATE);
        count = prefs.getInt("count", 0);
        // A missing "red" reads as false, as in the "No" handlers, matching the count of 0 that
        // makes the next tap turn the tick on.
        boolean isRed = prefs.getBoolean("red", false);
        if (isRed) {
            btn_category.setBackground(getResources().getDrawable(R.drawable.circulartick));
        } else {
            btn_category.setBackground(getResources().getDrawable(R.drawable.circular));
        }

        // The night state lives in the same "night" file that editornight and the night handlers
        // write to.
        SharedPreferences prefsnight = getSharedPreferences("night", MODE_PRIVATE);
        countnight = prefsnight.getInt("countnight", 0);
        // Like "red", a missing "nightmode" reads as false, so the night button starts without
        // the tick.
        boolean isRedNight = prefsnight.getBoolean("nightmode", false);
        if (isRedNight) {
            btn_night.setBackground(getResources().getDrawable(R.drawable.circulartick));
        } else {
            btn_night.setBackground(getResources().getDrawable(R.drawable.circular));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
