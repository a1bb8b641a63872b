package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.DrawerListAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Adapters.MessageListAdapter;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Model;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.HomePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Utility.Utility;

/**
 * The launcher: the categories from the server, cached with HomePreference for offline starts,
 * and the drawer that opens the other screens. Tapping a category opens its sub-categories.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    DrawerLayout drawer;
    ListView lv_home, lv_drawer;
    ArrayList<Model> model_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Messages");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        lv_drawer = (ListView) findViewById(R.id.lv_drawer);
        lv_drawer.setAdapter(new DrawerListAdapter(this));
        lv_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawer(GravityCompat.START);
                // Messages is this screen; My Messages and About have no screen.
                Class<?>[] screens = {null, FavoriteActivity.class, SearchActivity.class, null,
                        SettingsActivity.class, FeedBackActivity.class, null};
                if (screens[position] != null) {
                    startActivity(new Intent(MainActivity.this, screens[position]));
                }
            }
        });
        lv_home = (ListView) findViewById(R.id.lv_home);
        lv_home.setOnItemClickListener(this);

        Utility utility = new Utility(this);
        if (utility.isInternetOn()) {
            SetListData();
        } else {
            // Offline, the list saved by the last load shows, or the dialog when there is none.
            model_list = HomePreference.getInstance(this).getList(this);
            if (model_list == null) {
                utility.ShowDialoge();
            } else {
                lv_home.setAdapter(new MessageListAdapter(this, model_list, 0));
            }
        }
    }

    public void SetListData() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.example/smsapp/admin/api.php", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    JSONArray array = response.getJSONArray("SMS App");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Model model = new Model();
                        model.setCategory(obj.getString("category_title"));
                        model.setImageurl(obj.getString("category_img"));
                        model.setCid(obj.getString("cid"));
                        model.setMessagecount(obj.getString("totalmsg"));
                        model_list.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomePreference.getInstance(MainActivity.this).saveList(MainActivity.this, model_list);
                lv_home.setAdapter(new MessageListAdapter(MainActivity.this, model_list, 0));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Model model = (Model) lv_home.getAdapter().getItem(position);
        Intent intent = new Intent(this, SubCategoryActivity.class);
        intent.putExtra("cid", model.getCid());
        intent.putExtra("categoryname", model.getCategory());
        intent.putExtra("count", model.getMessagecount());
        startActivity(intent);
    }
}
