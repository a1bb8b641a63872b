/*
 * Shows the subcategories of one category, fetched from a web API, in a searchable list, and opens
 * the one the user taps. onCreate checks connectivity first. When online, it sets up the list, the
 * search box and the toolbar from the intent extras "cid", "categoryname" and "count", then calls
 * SetListData. Only a JSON-object success fills model_list and builds the MessageListAdapter;
 * every other response shape or failure swaps in the no_internet layout. Search text goes to that
 * adapter's filter once the adapter exists. A tap opens Category and advances the shared
 * Constants.count, which decides when a StartApp ad is shown.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belnolix.whatsupjokes.R;
import com.startapp.android.publish.StartAppAd;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.MessageListAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Constants.Constants;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Model;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.HomePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Utility.Utility;

public class SubCategoryActivity extends AppCompatActivity implements  AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    ListView sub_cat_list;
    /**
     * Static, so the class holds the value and each new SubCategoryActivity overwrites it in
     * onCreate with its own "cid" extra.
     */
    public static String cat_id;
    MessageListAdapter adapter;
    SharedPreferences prefnight;
    /**
     * SetListData appends to this list and never clears it, so it holds rows from every response
     * since the activity was created. The adapter is given this same list.
     */
    public ArrayList<Model> model_list = new ArrayList<>();
    AdRequest adRequest;
    AdRequest adRequest1;
    SearchView searchView;
    String cat_name;
    Toolbar toolbar;
    ProgressWheel progressWheel;
    ProgressBar bar;
    String count;
    InterstitialAd interstitialAd;
    private Class<?> destination;
    private long lastTimeAdShown = System.currentTimeMillis();
    private long lastTimeAdFail = System.currentTimeMillis();
    private boolean isAdShown = true;
    private long prevTime = 0;
    private boolean isLoaded = false;
    private long currentTime;
    Utility utility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utility=new Utility(this);
        // Offline, only the no_internet layout is set and none of the views below are looked up.
        // sub_cat_list, searchView and progressWheel stay null, and no request is made.
        if (!utility.isInternetOn()){
            setContentView(R.layout.no_internet);
        }
        else
        {
            setContentView(R.layout.activity_sub_category);
            sub_cat_list = (ListView) findViewById(R.id.lv_messages);
            sub_cat_list.setOnItemClickListener(this);
            sub_cat_list.setDivider(null);

            searchView = (SearchView) findViewById(R.id.searchview);
            searchView.setQueryHint("Search Category");
            searchView.setOnQueryTextListener(this);
            // If the "cid" extra is absent, getStringExtra returns null, and the string
            // concatenation in SetListData then ends the URL with "cat_id=null".
            cat_id = getIntent().getStringExtra("cid");
            cat_name = getIntent().getStringExtra("categoryname");
            count = getIntent().getStringExtra("count");
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // setSupportActionBar has to run before getSupportActionBar below, which reads the bar
            // that was just installed in order to set the title.
            setSupportActionBar(toolbar);

            bar = new ProgressBar(this);
            getSupportActionBar().setTitle(cat_name);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onBackPressed();
                }
            });
            progressWheel=(ProgressWheel)findViewById(R.id.progress_wheel);
            prefnight=getSharedPreferences("night",MODE_PRIVATE);
            // Night mode is stored as a string. Only "true", in any letter case, darkens the list
            // background; any other value or a missing key keeps the default.
            if((prefnight.getString("night","").equalsIgnoreCase("true"))){
                sub_cat_list.setBackgroundColor(getResources().getColor(R.color.md_blue_grey_800));
            }
            // Called last so that the progress wheel and the list are already found before any
            // asynchronous callback touches them.
            SetListData();
        }

    }
    public void SetListData() {
        AsyncHttpClient client = new AsyncHttpClient();

        // The handler routes the response by what the body parses to (JSON object, JSON array or
        // plain text), and each shape has its own success and failure callback.
        client.get("http://api.example/smsapp/admin/api.php?cat_id=" + cat_id, new JsonHttpResponseHandler() {


            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // This runs on every progress callback. The wheel is hidden again once a JSON
                // object arrives; the other callbacks replace the screen with the no_internet
                // message.
                progressWheel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);


                progressWheel.setVisibility(View.GONE);
                try {
                    // If the key is absent, the JSONException skips the loop. The adapter below is
                    // still built.
                    JSONArray array = response.getJSONArray("SMS App");


                    for (int i = 0; i < array.length(); i++) {
                        Model model = new Model();
                        JSONObject obj = array.getJSONObject(i);

                        // Every array element must carry all five keys. A missing key throws,
                        // which ends the loop and keeps the rows already added.
                        String category_name = obj.getString("sub_category_title");
                        String imageurl = obj.getString("subcategory_img");
                        String cid = obj.getString("cid");
                        String message_count = obj.getString("totalmsg");
                        String sub_cat_id=obj.getString("subcat_id");

                        model.setSub_cat_id(sub_cat_id);
                        model.setCategory(category_name);
                        model.setImageurl(imageurl);
                        model.setCid(cid);
                        model.setMessagecount(message_count);

                        model_list.add(model);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built outside the try, so a parsing error still attaches an empty or partial
                // list instead of leaving no adapter.
                adapter = new MessageListAdapter(SubCategoryActivity.this, model_list,1);
                sub_cat_list.setAdapter(adapter);




            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // A top-level JSON array is not the shape this screen reads, so it is treated the
                // same as a failure.
                setContentView(R.layout.no_internet);
            }

            // The failures show the no_internet message, as the screen does offline. The adapter
            // stays null.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentTime = System.currentTimeMillis();

        // three-minute interval check; currently has no effect
        if (currentTime - HomePreference.getInstance(this).get_prev_time() >= 180000L) {
        }
        // The row is read through the list's current adapter, so it is whatever that adapter
        // reports for the tapped position.
        String sub_cat_id = ((Model) sub_cat_list.getAdapter().getItem(position)).getSub_cat_id();
        String category_name = ((Model) sub_cat_list.getAdapter().getItem(position)).getCategory();
        Intent intent = new Intent(this, Category.class);
        // The subcategory id is sent under the key "cid", the same key onCreate reads its own id
        // from.
        intent.putExtra("cid", sub_cat_id);
        intent.putExtra("categoryname",category_name);
        startActivity(intent);

        Log.d("IntentTag","category");
        // The counter cycles through 0, 1 and 2. Starting from 0, the first two taps raise it to 1
        // and 2; the third tap finds 2, resets it to 0 and shows an ad.
        if(Constants.count == 2)
        {
            Constants.count = 0;
            StartAppAd.showAd(this);
        }
        else
        {
            Constants.count++;
        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting adds nothing, because filtering already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // adapter stays null until the first JSON-object response, and for good offline or after a
        // failure, so typing before then filters nothing.
        if (adapter != null) {
            adapter.filter(s);
        }

        // Returning false leaves the SearchView's own default handling in place.
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
