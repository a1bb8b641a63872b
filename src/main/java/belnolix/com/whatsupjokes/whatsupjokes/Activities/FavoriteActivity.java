/*
 * Shows the favourites saved through MyPreference. onCreate sets up the layout and the toolbar
 * back arrow. The list is read in onResume, so it is reloaded every time the screen returns to the
 * front and picks up changes made elsewhere. A null or empty result shows a red "No Favorite"
 * snackbar; otherwise a new FavoriteListadapter is built over the loaded list.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import java.util.ArrayList;

import belnolix.com.whatsupjokes.whatsupjokes.Adapters.FavoriteListadapter;
import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;

public class FavoriteActivity extends AppCompatActivity {
Toolbar toolbar;
    ListView lv_favorite;
    FavoriteListadapter adapter;
    ArrayList<CategoryModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        lv_favorite = (ListView)findViewById(R.id.lv_favorite);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favorite");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
         // Replaces the list field with a freshly loaded one on each resume, rather than updating
         // the old one.
         list = MyPreference.getInstance(FavoriteActivity.this).getFavorites(FavoriteActivity.this);
        // Null and empty get the same red snackbar; only the empty branch also detaches the
        // adapter.
        if(list == null){

            Snackbar snackbar = Snackbar
                    .make(lv_favorite, "No Favorite", Snackbar.LENGTH_LONG);
            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
            snackbar.show();
        }else if (list.isEmpty()){
            // Favourites removed on another screen leave no rows behind.
            lv_favorite.setAdapter(null);
            Snackbar snackbar = Snackbar
                    .make(lv_favorite, "No Favorite", Snackbar.LENGTH_LONG);
            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
            snackbar.show();
        }else{
            // A new adapter is created on every resume, labelled "Favorite", so rows reflect the
            // list just loaded.
            adapter = new FavoriteListadapter(FavoriteActivity.this,list,"Favorite");
            lv_favorite.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
