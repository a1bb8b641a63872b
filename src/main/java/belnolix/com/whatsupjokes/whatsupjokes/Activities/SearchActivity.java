package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.SearchAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;

/**
 * Searches all stories on the server for the submitted text and lists them with SearchAdapter.
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    ListView lv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_search.setDivider(null);
        ((SearchView) findViewById(R.id.searchview)).setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.example/smsapp/admin/api.php", new RequestParams("search", text), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ArrayList<CategoryModel> model_list = new ArrayList<>();
                try {
                    // The stories come in the sub-category's shape and are read as Category reads them.
                    Category.ReadStories(response, "Search", model_list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lv_search.setAdapter(new SearchAdapter(SearchActivity.this, model_list));
            }
        });
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
