/*
 * Binds CategoryModel stories to card rows and pages them 25 at a time. Three lists share the
 * data: filterlist keeps every story given at construction, list_copy holds the current filtered
 * or sorted result, and list holds only the rows the ListView sees. Most filter and sort methods
 * rebuild list_copy, then call SetRows and Show(0, 25) to cut the first page. Category's back and
 * forward buttons and the page dialog then move through list_copy by calling Show again. Each row
 * can share, copy, favorite, like or dislike its story, and ratings are posted to a server and
 * kept in local preferences.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.Category;
import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;
import belnolix.com.whatsupjokes.whatsupjokes.Notifications.QuickstartPreferences;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.DisLikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;

/**
 * Also serves as the click listener for Category's back and forward page buttons; see onClick.
 */
public class CategoryListAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    /**
     * list is the caller's own list object, so clearing and refilling it here changes what the
     * caller holds too; filterlist and list_copy start as separate copies of its first contents.
     */
    ArrayList<CategoryModel> list,filterlist,list_copy;
    LayoutInflater inflater ;



    /**
     * Category.iv_back_nav and iv_forward_nav are static views that must already exist, since this
     * registers itself on them. No page is cut here, so list shows every story until a filter,
     * sort or Show runs.
     */
    public CategoryListAdapter(Context context,ArrayList<CategoryModel> list) {
        this.list=list;
        this.context =context;

        // Holds the page labels that SetRows fills for the page picker dialog.
        messages_per_page_list=new ArrayList<String>();
        filterlist=new ArrayList<CategoryModel>();
        list_copy = new ArrayList<CategoryModel>();
        list_copy.addAll(list);
        filterlist.addAll(list);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Category.iv_back_nav.setOnClickListener(this);
        Category.iv_forward_nav.setOnClickListener(this);


    }

    @Override
    public int getCount() {
        // Once Show has run, this counts only the rows of the current page, not the whole result
        // in list_copy.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(final int position , View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        // New rows inflate and look up their children once; recycled rows get the holder back from
        // the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_list_row, parent, false);
            holder = new ViewHolder ();
            holder.tv_data = (TextView)convertView.findViewById(R.id.tv_content);
            holder.tv_header =(TextView)convertView.findViewById(R.id.tv_header);
            holder.iv_like =(ImageView)convertView.findViewById(R.id.iv_like);
            holder.iv_share =(ImageView)convertView.findViewById(R.id.iv_share);
            holder.linear_card=(LinearLayout)convertView.findViewById(R.id.linear_card);
            holder.tv_likes=(TextView)convertView.findViewById(R.id.tv_likes);
            holder.tv_dislikes=(TextView)convertView.findViewById(R.id.tv_dislikes);
            holder.iv_dislike=(ImageView)convertView.findViewById(R.id.iv_dislike);
            holder.iv_favorite=(ImageView)convertView.findViewById(R.id.iv_favorite);
            holder.iv_copy=(ImageView)convertView.findViewById(R.id.iv_copy);
            holder.tv_messageLength=(TextView)convertView.findViewById(R.id.tv_messageLength);
            holder.card=(CardViewNative)convertView.findViewById(R.id.card);
            holder.tv_language=(TextView)convertView.findViewById(R.id.tv_language);
            holder.iv_favorite.setFocusable(false);
            // Besides the holder, some children are also stored under their own ids as keyed tags
            // on the row.
            convertView.setTag(holder);
            convertView.setTag(R.id.iv_favorite, holder.iv_favorite);
            convertView.setTag(R.id.tv_content, holder.tv_data);
            convertView.setTag(R.id.iv_like, holder.iv_like);
            convertView.setTag(R.id.iv_dislike, holder.iv_dislike);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each button carries the row position as its tag, set on every bind so that a recycled
        // row points at its new story; the listeners read it back when clicked.
        holder.iv_favorite.setTag(position);
        holder.iv_share.setTag(position);
        holder.iv_like.setTag(position);
        holder.iv_dislike.setTag(position);
        holder.iv_copy.setTag(position);

        // Listeners are replaced on every bind, so each one sees the current holder and parent.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Sends the story text through a chooser of apps that accept plain text; the
                // snackbar shows right away, whatever the user picks.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = list.get(pos).getContent();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                Snackbar snackbar = Snackbar.make(parent, "Sharing..",
                        Snackbar.LENGTH_LONG);

                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                snackbar.show();



            }
        });


        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // From Honeycomb on, the text goes through the platform ClipboardManager as
                // ClipData labeled copy; older devices use the text-only manager.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("copy",list.get(position).getContent());
                    clipboard.setPrimaryClip(clip);

                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(list.get(pos).getContent());
                }
                Snackbar snackbar = Snackbar.make(parent, "Copied to Clipboard",
                        Snackbar.LENGTH_LONG);

                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                snackbar.show();
            }
        });


        holder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Toggles the favorite, with a red tint meaning saved. Removing also drops the
                // story id from MyPreference and adding stores it, so both records change
                // together.
                if(MyPreference.getInstance(context).isFavorite(list.get(pos))) {
                    ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.md_white_1000));
                    MyPreference.getInstance(context).removeFavorite(context, list.get(pos));
                    MyPreference.getInstance(context).removeStory(list.get(pos).getStory_id());
                    Snackbar snackbar = Snackbar.make(parent, "Removed From Favorite",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                    notifyDataSetChanged();
                }

                else {
                    ((ImageView)view).setColorFilter(context.getResources().getColor(R.color.md_red_700));
                    MyPreference.getInstance(context).addFavorite(context, list.get(pos));
                    MyPreference.getInstance(context).SetStoryId(list.get(pos).getStory_id());
                    Snackbar snackbar = Snackbar.make(parent, "Added to Favorite",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                    notifyDataSetChanged();

                }
            }
        });


        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // The answer updates the story tapped, even if the page changed meanwhile.
                final CategoryModel story = list.get(pos);
                // A story can be rated only once either way: an existing like or an existing
                // dislike both block a new like.
                if (LikePreference.getInstance(context).isLike(list.get(pos))) {
                    Snackbar snackbar = Snackbar.make(parent, "Already Rated",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();

                }
                else if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {
                    Snackbar snackbar = Snackbar.make(parent, "Already Rated",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                }

                else {

                    // The like is stored locally before the request goes out, so a second tap
                    // during the request already reads as rated; onFailure takes it back.
                    LikePreference.getInstance(context).addLike(context, list.get(pos));
                    RequestParams params = new RequestParams();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // An empty registration id is sent when none is stored.
                    String registrationid = sharedPreferences.getString(QuickstartPreferences.REGISTRATION_ID, "");
                    String story_id = list.get(pos).story_id;
                    params.put("registrationid", registrationid);
                    params.put("story_id", story_id);
                    params.put("like", 1);
                    AsyncHttpClient client = new AsyncHttpClient();
                    // Posts registrationid, story_id and like=1; the dislike button posts to the
                    // same address with dislike=1 instead.
                    client.post("http://api.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.md_green_600));
                            // Example: a story at 7 likes shows 8 and keeps 8 in its model, so the
                            // next bind also shows 8 without a reload.
                            int total_likes = story.getTotal_likes();
                            total_likes++;
                            holder.tv_likes.setText(total_likes + "");
                            story.setTotal_likes(total_likes);
                            notifyDataSetChanged();


                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Removes the local like so the user can rate again. The tint is
                            // unchanged, since it turns green only on success.
                            LikePreference.getInstance(context).removeLikes(context, story);
                        }
                    });


                }
            }
        });

        //dislike onclick
        holder.iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestParams params = new RequestParams();
                int pos = (int) view.getTag();
                final CategoryModel story = list.get(pos);

                // Same once-only rule as for likes, checked in the other order.
                if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {
                    Snackbar snackbar = Snackbar.make(parent, "Already Rated",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                }
                else if (LikePreference.getInstance(context).isLike(list.get(pos))) {
                    Snackbar snackbar = Snackbar.make(parent, "Already Rated",
                            Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                }

                else{
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String registrationid=sharedPreferences.getString(QuickstartPreferences.REGISTRATION_ID, "");
                    String story_id = list.get(pos).story_id;
                    params.put("registrationid", registrationid);
                    params.put("story_id", story_id);
                    params.put("dislike", 1);
                    // Stored before the request for the same reason as a like, and undone in
                    // onFailure.
                    DisLikePreference.getInstance(context).addDisLike(context,list.get(pos));
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.post("http://api.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            ((ImageView) view).setColorFilter(context.getResources().getColor(R.color.md_green_600));
                            // The dislike count is kept as a string, so it is parsed, incremented
                            // and stored back as a string; a value that is not a plain integer
                            // throws NumberFormatException here.
                            int total_dislikes = Integer.parseInt(story.getTotal_dislikes());
                            total_dislikes++;
                            holder.tv_dislikes.setText(total_dislikes + "");
                            story.setTotal_dislikes(total_dislikes+"");
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            DisLikePreference.getInstance(context).removeDisLikes(context,story);
                        }
                    });
                }
            }
        });

        // Tints follow the saved state on every bind: green for a stored like or dislike, red for
        // a favorite, white otherwise. This keeps a recycled row from carrying an old story's
        // tint.
        if (LikePreference.getInstance(context).isLike(list.get((int)holder.iv_like.getTag())))
        {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_green_600));
        }
        else {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
        }

        if (DisLikePreference.getInstance(context).isdisLike(list.get((int)holder.iv_dislike.getTag())))
        {
            holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_green_600));
        }
        else {
            holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
        }

        if (MyPreference.getInstance(context).isFavorite(list.get((int)holder.iv_favorite.getTag())))
        {
            holder.iv_favorite.setColorFilter(context.getResources().getColor(R.color.md_red_700));
            notifyDataSetChanged();
        }
        else {
            holder.iv_favorite.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
            notifyDataSetChanged();

        }

        // Shows No Data in the text field when the list is empty.
        if(list.size()<=0){
            holder.tv_data.setText("No Data");
        }

        else{


            CategoryModel m = list.get(position);
            // Night mode is read from the night preference file on every bind; only a stored value
            // of true, in any letter case, switches to white text on a blue-grey card.
            SharedPreferences modePrefs = context.getSharedPreferences("night",Context.MODE_PRIVATE);
            String state = modePrefs.getString("night", "");
            if(state.equalsIgnoreCase("true"))
            {
                holder.tv_data.setText(m.getContent());
                // The header puts the 1-based index set by Show or a filter before the title, e.g.
                // #26 for the first row of the second page.
                holder.tv_header.setText("#"+m.getIndex()+"  "+m.getTitle());
                holder.tv_language.setText(m.getLanguage());
                // The length label is written as 1(n), where n is the message length.
                holder.tv_messageLength.setText("1"+"("+m.getMessage_length()+")");
                holder.tv_likes.setText(list.get(position).getTotal_likes()+"");
                // The dislike count is already a string, so it is set as it is.
                holder.tv_dislikes.setText(list.get(position).getTotal_dislikes());

                holder.tv_likes.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                holder.tv_dislikes.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                holder.tv_messageLength.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                holder.tv_data.setTextColor(context.getResources().getColor(R.color.md_white_1000));
                holder.tv_header.setTextColor(context.getResources().getColor(R.color.md_white_1000));

                holder.linear_card.setBackgroundColor(context.getResources().getColor(R.color.md_blue_grey_600));

            }

            else
            {
                // Day mode sets only the texts and leaves text and card colors as they stand.
                holder.tv_data.setText(m.getContent());
                holder.tv_header.setText("#"+m.getIndex()+"  "+m.getTitle());
                holder.tv_messageLength.setText("1"+"("+m.getMessage_length()+")");
                holder.tv_language.setText(m.getLanguage());
                holder.tv_likes.setText(list.get(position).getTotal_likes()+"");
                holder.tv_dislikes.setText(list.get(position).getTotal_dislikes());

            }

        }
        return convertView;
    }



/**
 * Cached child views of one row, kept in the row's tag.
 */
public static class    ViewHolder{

        public TextView tv_data;
        public TextView tv_header;
        public ImageView iv_like;
        public ImageView iv_share;
        public ImageView iv_favorite;
        public LinearLayout linear_card;
        public ImageView  iv_dislike;
        public ImageView  iv_copy;
        public TextView tv_dislikes;
        public TextView tv_likes;
        public TextView tv_messageLength;
        public CardViewNative card;
        public TextView tv_language;


    }



    /**
     * Keeps the stories whose language equals charText, ignoring case, and searches all of
     * filterlist rather than the current result. An empty charText puts every story back into list
     * without paging and leaves list_copy as it was.
     */
    public void filter(String charText) {

        list.clear();

        if (charText.length() == 0) {

            list.addAll(filterlist);

        } else {
            for (CategoryModel m : filterlist) {

                if (m.getLanguage().equalsIgnoreCase(charText)) {
                    list.add(m);
                    // indexOf right after add gives the new row's 1-based place, e.g. the third
                    // match gets index 3.
                    m.setIndex(list.indexOf(m) + 1);
                }
            }

            // With no match, list stays empty until OK is pressed. Show(0, 25) then rebuilds the
            // first page from the unchanged list_copy, so the previous result comes back.
            if (list.isEmpty()) {

                final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                mMaterialDialog.setTitle("Error Message")
                        .setMessage("No SMS Found in " + charText + " language")
                        .setPositiveButton("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                Show(0,25);
                                notifyDataSetChanged();

                            }
                        });

                mMaterialDialog.show();

            } else {
                // SetRows(1) rebuilds the page labels without opening the page dialog.
                list_copy.clear();
                list_copy.addAll(list);
                SetRows(1);
                Show(0,25);
                notifyDataSetChanged();
            }

        }


        notifyDataSetChanged();

    }

    /**
     * Applies the languages saved in LanguagePreference. Stories are added one language at a time
     * in the saved order, so the result is grouped by language rather than kept in filterlist
     * order. With no saved list, or an empty one, all stories go back into list unpaged and
     * list_copy stays as it was.
     */
    public void Filter() {

        List<Language> pref_list = LanguagePreference.getInstance(context).getSavedCheckedList(context);

        list.clear();
        if(pref_list==null){
            list.addAll(filterlist);
            Log.d("pref_list","null");
        }
        else if(pref_list.isEmpty()){
            list.addAll(filterlist);
            Log.d("pref_list", "empty");
        }
        else {

            for (Language language : pref_list) {

                for (CategoryModel m : filterlist) {

                    if (m.getLanguage().equalsIgnoreCase(language.getLanguage())) {
                        list.add(m);
                        m.setIndex(list.indexOf(m) + 1);
                    }
                }
            }

            list_copy.clear();
            list_copy.addAll(list);
            SetRows(1);
            Show(0, 25);
            notifyDataSetChanged();
        }

    }

    /**
     * Sorts by CategoryModel's own ordering. The sort covers only what list holds, which after
     * paging is just the visible page; that sorted set then becomes list_copy before the first
     * page is cut again.
     */
    public void FilterByLikes(){

        Collections.sort(list);
        notifyDataSetChanged();
        // Each story in filterlist gets its place in list plus one, so a story missing from list
        // gets 0 because indexOf returns -1. Show then overwrites the indices of the rows it
        // shows.
        for (CategoryModel m : filterlist) {
            m.setIndex(list.indexOf(m) + 1);
        }

        list_copy.clear();
        list_copy.addAll(list);
        SetRows(1);
        Show(0, 25);
        notifyDataSetChanged();

    }

    public void FilterByDisLikes(){

        // Most dislikes first, comparing the parsed string counts: a story with 12 goes ahead of
        // one with 5. The scope and repaging are the same as in FilterByLikes.
        Collections.sort(list,new Comparator<CategoryModel>(){
            public int compare(CategoryModel o1,
                               CategoryModel o2) {
                return Integer.parseInt(o2.getTotal_dislikes())-Integer.parseInt(o1.getTotal_dislikes());
            }
        });
        notifyDataSetChanged();
        for (CategoryModel m : filterlist) {
            m.setIndex(list.indexOf(m) + 1);
        }

        list_copy.clear();
        list_copy.addAll(list);
        SetRows(1);
        Show(0, 25);
        notifyDataSetChanged();

    }

    public void FilterByNewest(){

        // Larger numeric story id first.
        Collections.sort(list, new Comparator<CategoryModel>() {
            public int compare(CategoryModel o1,
                               CategoryModel o2) {
                return Integer.parseInt(o2.getStory_id())-Integer.parseInt(o1.getStory_id());
            }
        });
        notifyDataSetChanged();

        for (CategoryModel m : filterlist) {
            m.setIndex(list.indexOf(m) + 1);
        }
        list_copy.clear();
        list_copy.addAll(list);
        SetRows(1);
        Show(0, 25);
        notifyDataSetChanged();

    }

    public void FilterByOldest(){

        // Smaller numeric story id first.
        Collections.sort(list, new Comparator<CategoryModel>() {
            public int compare(CategoryModel o1,
                               CategoryModel o2) {
                return Integer.parseInt(o1.getStory_id())-Integer.parseInt(o2.getStory_id());
            }
        });
        notifyDataSetChanged();

        for (CategoryModel m : filterlist) {
            m.setIndex(list.indexOf(m) + 1);
        }
        list_copy.clear();
        list_copy.addAll(list);
        SetRows(1);
        Show(0, 25);
        notifyDataSetChanged();

    }

    public void FilterBySmallest(){

            // Shortest message first.
            Collections.sort(list, new Comparator<CategoryModel>() {
                public int compare(CategoryModel o1,
                                   CategoryModel o2) {
                    return o1.getMessage_length() - o2.getMessage_length();
                }
            });
            notifyDataSetChanged();

            for (CategoryModel m : filterlist) {
                m.setIndex(list.indexOf(m) + 1);
            }
            list_copy.clear();
            list_copy.addAll(list);
            SetRows(1);
            Show(0, 25);
            notifyDataSetChanged();

    }

    public void FilterByLargest(){

        // Longest message first; unlike the other sorts, no refresh runs before the indices are
        // set.
        Collections.sort(list, new Comparator<CategoryModel>() {
            public int compare(CategoryModel o1,
                               CategoryModel o2) {
                return o2.getMessage_length()-o1.getMessage_length() ;
            }
        });

        for (CategoryModel m : filterlist) {
            m.setIndex(list.indexOf(m) + 1);
        }
        list_copy.clear();
        list_copy.addAll(list);
        SetRows(1);
        Show(0, 25);
        notifyDataSetChanged();

    }

    /**
     * Text search over all stories: keeps those whose content contains charText, with both lowered
     * in the default locale. Unlike filter, an empty query here also replaces list_copy with all
     * stories and pages them. With no match, list_copy becomes empty, paging is skipped, and no
     * rows show.
     */
    public void filterdata(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(filterlist);

        } else {
            for (CategoryModel m : filterlist) {
                if (m.getContent().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    list.add(m);
                }
            }
        }
        list_copy.clear();
        list_copy.addAll(list);

        if(!list_copy.isEmpty()) {
            SetRows(1);
            Show(0, 25);
        }

        notifyDataSetChanged();

    }
    ////-----------------------------------PAGINATION-------------------------------------

    Category cat= new Category();
    TextView tv_messages_count;
    ImageView iv_forward;

    ImageView iv_backward;
    ArrayAdapter<String> adapter_options1=null;

    /**
     * Page labels for the page dialog; the ArrayAdapter built in SetRows wraps this same list.
     */
    List<String> messages_per_page_list;

    /**
     * first and last bound the page last passed to Show, with first included and last excluded;
     * before any Show they are 1 and 0.
     */
    int first=1;
    int last=0;
    int count =0;

    /**
     * Builds one label per 25-row page of list_copy. 25 rows or fewer give no labels, and 26 to 50
     * give two fixed labels. Above 50 the page count is rounded up, so 60 rows give 3 pages
     * labeled 1 - 25, 26 - 50 and 51 - 75. Only a count of 0 also builds the adapter and opens the
     * dialog; the filter and sort methods pass 1.
     */
    public void SetRows(int count) {
        messages_per_page_list.clear();

        if (list_copy.size() > 25) {

            if ((list_copy.size() > 25) && (list_copy.size() <= 50)) { //between 25 to 50 messages etc

                messages_per_page_list.add("1 - 25");
                messages_per_page_list.add("25 - 50");

            } else if (list_copy.size() > 50) {
                int temp;

                if (list_copy.size() % 25 == 0) {
                    temp = list_copy.size() / 25;
                } else
                    temp = (list_copy.size() / 25) + 1;
                int temp1 = temp * 25;

                // The loop runs i = 1, 26, 51 and so on while i is below pages times 25, which
                // gives exactly one label per page.
                for (int i = 1; i < temp1; i += 25) {
                    int temp2 = i + 24;
                    messages_per_page_list.add(i + "  -  " + temp2);
                }



            }
        }

        if(count==0) {
            adapter_options1 = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, messages_per_page_list);
            CreatePagecountDialoge();
        }

    }

    /**
     * Opens the page picker and does nothing until SetRows(0) has built the adapter.
     */
    private void CreatePagecountDialoge() {

        if (adapter_options1 == null)
            return;


        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setAdapter(adapter_options1).setGravity(android.view.Gravity.CENTER)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item,
                                            View view, int position) {
                        // Choosing label p shows rows p×25 up to (p+1)×25, e.g. the third label
                        // calls Show(50, 75); position 0 gives the same Show(0, 25) as that
                        // formula.
                        if (position == 0) {

                            Show(0, 25);

                            dialog.dismiss();

                        } else {

                            Show(position * 25, (position + 1) * 25);

                            dialog.dismiss();
                        }

                    }
                }).setContentBackgroundResource(R.color.card_background_header)
                .create();
        dialog.getHeaderView();
        dialog.show();

    }


    /**
     * Rebuilds the visible page from list_copy rows i up to but not including j. Each row gets its
     * 1-based place in list_copy as its index. The loop stops at the end of list_copy, so a short
     * final page works and an empty list_copy gives an empty page. Example: with 43 rows,
     * Show(25, 50) shows 18 rows numbered 26 to 43.
     */
    public void Show(int i,  int j){
        //   i:-  This is the first serial number whose element
        //       has to be inserted into the 'final list'

        // j:-  This is one greater than the last serial no. whose
        // data must be insearted in the 'Final List'.
        first = i;
        last = j;
        // temp is the 1-based first row, used for the counter label.
        int temp = i + 1;
        list.clear();
        int x = 0;
        for (int y = i; y < j && y < list_copy.size(); y++) {     //if the list size is smaller than 50 than [50-43] not [100]-[43]
            list.add(list_copy.get(y));
            // x follows list's own slots while y walks list_copy, so y + 1 is the row's place in
            // the whole result.
            list.get(x++).setIndex(y + 1);
        }

        // The label uses j as given, so a short last page still reads up to j: with 43 rows,
        // Show(25, 50) shows 26 - 50 over 18 rows.
        Category.tv_messages_count.setText(temp + " - " + j);

        notifyDataSetChanged();
        // The page bounds are also saved in MyPreference.
        MyPreference.getInstance(context).SetFirstIndex(first);
        MyPreference.getInstance(context).SetLastIndex(last);

    }


    /**
     * Back and forward move 25 rows within list_copy. Back stops when first is 0, which Show(0,
     * 25) sets on the first page, or 1, its starting value. Forward stops once last reaches or
     * passes the size of list_copy: with 60 rows the pages are 0-25, 25-50 and 50-75, and forward
     * stops at last = 75.
     */
    @Override
    public void onClick(View v) {

            // cat.iv_back_nav reads the same static view that the constructor registered this
            // listener on.
            if(v==cat. iv_back_nav){

                if(first==1 || first==0) {
                    return;

                }
                else
                    Show(first-25,last-25);

            }


            if(v==cat. iv_forward_nav){

                if(last==list_copy.size() ) {

                    return;
                }
                else  if(last>list_copy.size()){
                    return;
                }

                else
                    Show(first+25,last+25);

            }


    }




}
