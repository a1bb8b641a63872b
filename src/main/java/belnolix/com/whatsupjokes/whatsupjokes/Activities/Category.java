/*
 * Lists the stories of one sub-category, fetched from a server, and lets the user sort, search and
 * filter them by language. onCreate checks the connection once; without it only the no_internet
 * layout is shown and nothing else runs. Otherwise it wires up the toolbar, filter button and
 * search box, and reads the sub-category id and name from the starting intent. It then starts two
 * independent requests: SetListData for the language choices and CallApi for the stories. The
 * stories reply is parsed by ReadStories into model_list and wrapped in a CategoryListAdapter.
 * Until that happens the adapter field is null, which is why the click, search and option handlers
 * test it first.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.orhanobut.dialogplus.DialogPlus;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.CategoryListAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Adapters.LanguageAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Utility.Utility;

/**
 * One instance serves as click listener for the filter button and the count label, touch listener
 * for the filter button, and query listener for the search box, so each callback tells its source
 * apart by comparing views.
 */
public class Category extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener,SearchView.OnQueryTextListener {
    Utility utility;
    ListView category_list;
    CategoryListAdapter adapter;
    Activity activity;
    List<Language> language_list = new ArrayList<>();
    LanguageAdapter language_adapter;
    List<String> list_options = new ArrayList<>();
    List<String> messages_per_page_list = new ArrayList<>();
    FloatingActionButton fab_filter;
    ArrayAdapter<String> adapter_options;
    ArrayAdapter<String> adapter_options1;
    SearchView search;

    /**
     * Replaced in onCreate by the "cid" extra, which is appended to the stories request;
     * getStringExtra gives null when the caller did not set it.
     */
    String id = "";
    /**
     * Replaced by the "categoryname" extra; it becomes the toolbar title and is stamped on every
     * parsed story.
     */
    String title = "";
    ProgressWheel progressWheel;
    /**
     * Static fields, so they hold the views of the Category screen created most recently, not of a
     * particular instance.
     */
    public static TextView tv_messages_count;
    public static ImageView iv_back_nav,iv_forward_nav;
    Toolbar toolbar;

    private long currentTime;
    private long lastTimeAdShown = System.currentTimeMillis();
    private long lastTimeAdFail = System.currentTimeMillis();

    private boolean isAdShown = true;

    private long prevTime = 0;

    /**
     * Filled by ReadStories from the stories reply; the CategoryListAdapter is built over this
     * same list.
     */
    public ArrayList<CategoryModel> model_list = new ArrayList<>();
    public ArrayList<CategoryModel> model_list1 = new ArrayList<>();



    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utility = new Utility(Category.this);
        // Checked only at creation; with no connection none of the views below are looked up and
        // neither request is sent.
        if(!utility.isInternetOn())
        {
            setContentView(R.layout.no_internet);
        }else {
            setContentView(R.layout.activity_category);


            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);


            fab_filter = (FloatingActionButton) findViewById(R.id.fab_filter);
            tv_messages_count = (TextView) findViewById(R.id.tv_messages_count);
            tv_messages_count.setOnClickListener(this);
            iv_back_nav = (ImageView) findViewById(R.id.iv_backward_nav);
            iv_forward_nav = (ImageView) findViewById(R.id.iv_forward_nav);
            search = (SearchView) findViewById(R.id.searchview);
            search.setOnQueryTextListener(this);


            fab_filter.setOnClickListener(this);
            fab_filter.setOnTouchListener(this);


            // The order here is the contract with CreateOptionDialoge, which acts on the tapped
            // position: 0 opens the language picker and 1 to 6 are the sorts in this order.
            list_options.add("Change Language");
            list_options.add("Sort by Most Likes");
            list_options.add("Sort by Most Dislikes");
            list_options.add("Sort by Newest");
            list_options.add("Sort by Oldest");
            list_options.add("Sort by Smallest");
            list_options.add("Sort by Largest");
            adapter_options = new ArrayAdapter<>(Category.this, android.R.layout.simple_list_item_1, list_options);


            // Ranges of 25 rows, in the same form as the "1 - 25" label set when the stories
            // arrive.
            messages_per_page_list.add("1 - 25");
            messages_per_page_list.add("25 - 50");
            messages_per_page_list.add("50 - 75");
            messages_per_page_list.add("75 - 100");
            adapter_options1 = new ArrayAdapter<>(Category.this, android.R.layout.simple_list_item_1, messages_per_page_list);


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            Intent intent = getIntent();
            id = intent.getStringExtra("cid");
            title = intent.getStringExtra("categoryname");
            activity = this;
            getSupportActionBar().setTitle(title);
            progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
            category_list = (ListView) findViewById(R.id.lv_category);
            // setItemsCanFocus(true) lets focusable views inside each row take focus and touches,
            // instead of the row taking them as a whole.
            category_list.setDivider(null);
            category_list.setItemsCanFocus(true);
            // Both requests are asynchronous and may finish in either order, so the language list
            // can still be missing when the stories are already shown.
            SetListData();
            CallApi();
        }

    }


    /**
     * Fetches the stories for the current sub-category id; only a JSON object reply is parsed, and
     * every other outcome swaps the screen for the no_internet layout.
     */
    public void CallApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://app-server.example/smsapp/admin/api.php?sub_cat_id=" + id, new JsonHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The JSONObject success callback hides the wheel again; the other callbacks
                // replace the screen with the no_internet message.
                progressWheel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                progressWheel.setVisibility(View.GONE);
                try {


                    // If an entry lacks a key, ReadStories throws part way; the catch only logs
                    // it, so the adapter below is still built from the entries read before that.
                    // For example, a missing "totallike" on the third entry leaves two stories.
                    ReadStories(response, title, model_list);
        } catch (
        JSONException e)

        {
            e.printStackTrace();
        }
        // From here on the adapter is non-null, so the null guards in onClick, onQueryTextChange
        // and the option dialog let calls through.
        adapter = new CategoryListAdapter(activity, model_list);
        // The label names the same first range that Show(0, 25) is asked for below.
        tv_messages_count.setText("1 - 25");
        // The complete parsed list is handed to LanguagePreference before any filtering or paging.
        LanguagePreference.getInstance(Category.this).saveLanguageList(Category.this,model_list);
        // The calls run in this order: Filter, attach to the list view, Show with 0 and 25, then
        // notifyDataSetChanged so the list view redraws.
        adapter.Filter();
        category_list.setAdapter(adapter);
        adapter.Show(0, 25);
        adapter.

        notifyDataSetChanged();
    }

    // A top-level array or plain-text body reaches these overloads and is not parsed. In that case
    // no list adapter is created, and the screen shows the no_internet message as a failure does.
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        setContentView(R.layout.no_internet);
    }

    // setContentView replaces the whole screen, so the toolbar, search box and list are gone for
    // the rest of this activity's life.
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        setContentView(R.layout.no_internet);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        setContentView(R.layout.no_internet);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        setContentView(R.layout.no_internet);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        setContentView(R.layout.no_internet);
    }
});
        }


/**
 * Two separate checks rather than an else, though a view can match at most one of them.
 */
@Override
public void onClick(View v) {

        if(v == fab_filter){

        CreateOptionDialoge();


        }
        // the list adapter only exists once the stories have been loaded
        if(v == tv_messages_count && adapter != null){
        // Called with 0 when the count label is tapped.
        adapter.SetRows(0);

        }


        }

/**
 * Opens the language picker in a plain dialog. The dialog is shown even when the language list has
 * not arrived, and in that case it has no adapter and no click handler, so it shows an empty list.
 */
public void CreateDialoge(){
final Dialog  dialog = new Dialog(Category.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_dialog);
        ListView languagelist = (ListView) dialog.findViewById(R.id.lv_languages);
        dialog.show();

        if(language_adapter!= null) {

        languagelist.setAdapter(language_adapter);
        languagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position indexes language_list directly, which lines up because
        // language_adapter was built over that same list; the story list is filtered by the
        // language title string.
        String language = language_list.get(i).getLanguage();
        // The language list can arrive before the stories, so the dialog may open while the story
        // adapter is still null; a pick then just closes it.
        if (adapter != null) {
        adapter.filter(language);
        }
        dialog.dismiss();

        }
        });


        }

        }


/**
 * Sort and filter options. Each branch matches one list_options position and dismisses the dialog
 * after acting; until the stories have loaded, the sorts only dismiss it.
 */
public  void CreateOptionDialoge(){
        DialogPlus option_dialog = DialogPlus.newDialog(Category.this)
        .setAdapter(adapter_options)
        .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
@Override
public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
        // Position 0 does not hit this test, so the language picker can still open before the
        // stories load.
        if(i > 0 && adapter == null){
        dialogPlus.dismiss();
        }else if(i == 0)
        {

        CreateDialoge();
        dialogPlus.dismiss();
        }else if(i == 1){
        adapter.FilterByLikes();
        dialogPlus.dismiss();
        }else if(i==2){
        adapter.FilterByDisLikes();
        dialogPlus.dismiss();
        }
        else if(i==3){


        adapter.FilterByNewest();
        dialogPlus.dismiss();

        }else if(i==4){
        adapter.FilterByOldest();
        dialogPlus.dismiss();
        }else if(i==5)
        {
        adapter.FilterBySmallest();
        dialogPlus.dismiss();

        }else if(i==6){
        adapter.FilterByLargest();
        dialogPlus.dismiss();
        }

        }
        })

        .setContentBackgroundResource(R.color.card_background_header)
        .create();
        option_dialog.getHeaderView();
        option_dialog.show();
        }


/**
 * Fetches the languages, reads each entry of the "SMS_LANG" array into a Language with its title
 * and id, and appends it to language_list.
 */
public void SetListData(){
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://app-server.example/smsapp/admin/languageapi", new JsonHttpResponseHandler() {
@Override
public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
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
        // On a parse error the entries read so far are kept and the adapter below is still built
        // from them.
        e.printStackTrace();
        }

        // Created only on a JSON object reply; after any other reply or a failure it stays null
        // and the language picker stays empty.
        language_adapter = new LanguageAdapter(Category.this, language_list);
        language_adapter.notifyDataSetChanged();
        }

@Override
public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        }

@Override
public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        }

@Override
public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        }

@Override
public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        }

@Override
public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        }
        });

        }


@Override
public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the button's click listener still fires.
        return false;
}


@Override
public boolean onQueryTextSubmit(String s) {
        // Returning false lets the SearchView perform its default submit action; the list is
        // already filtered as the text changes.
        return false;
        }

@Override
public boolean onQueryTextChange(String newText) {
                // the list adapter only exists once the stories have been loaded
                if (adapter != null) {
                // Filters on every keystroke. Text typed before the stories arrive is not applied
                // to them later.
                adapter.filterdata(newText);
                }
                return false;
                }

@Override
protected void onResume() {
        super.onResume();

        }

    /**
     * Reads the stories of a sub-category or search answer into model_list, each with the given
     * title. SearchActivity reads its answer with it too.
     */
    public static void ReadStories(JSONObject response, String title, List<CategoryModel> model_list) throws JSONException {
        // A reply without the "SMS App" array throws JSONException here before any story is added.
        JSONArray array = response.getJSONArray("SMS App");

        for (int i = 0; i < array.length(); i++) {
            CategoryModel model = new CategoryModel();
            JSONObject obj = array.getJSONObject(i);

            String data = obj.getString("stories_description");
            String story_id = obj.getString("story_id");
            String language = obj.getString("language_title");

            // A JSON null read with getString comes back as the text "null", which becomes "0" so
            // parseInt below gives 0 instead of failing.
            String total_likes = obj.getString("totallike").replace("null", "0");
            String total_dilikes = obj.getString("totaldislike").replace("null", "0");

            // Counts the UTF-16 characters of the description text.
            int message_length = data.length();


            model.setMessage_length(message_length);

            model.setLanguage(language);
            model.setContent(data);
            model.setTitle(title);

            model.setStory_id(story_id);

            // Indices are one-based, so the first entry of the array gets 1.
            int index = i + 1;

            model.setIndex(index);
            model.setTotal_likes(Integer.parseInt(total_likes));
            // Dislikes are stored as the string, while likes are parsed to an int above.
            model.setTotal_dislikes(total_dilikes);


            model_list.add(model);
        }
    }
        }
