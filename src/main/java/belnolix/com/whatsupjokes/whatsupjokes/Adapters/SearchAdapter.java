/*
 * Backs a list of joke cards built from CategoryModel items, giving each row share, copy,
 * favorite, like and dislike buttons. getView recycles rows through a ViewHolder, tags every
 * button with its row position and attaches click handlers that read that tag back to find the
 * item. Favorites, likes and dislikes are kept in the MyPreference, LikePreference and
 * DisLikePreference singletons. Likes and dislikes are also posted to a remote endpoint, and the
 * local record is removed if the post fails. Each bind repaints the icon tints from that stored
 * state and fills the text, using night-mode colours when the "night" preference is "true".
 */
package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.ArrayList;
import java.util.List;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.Category;
import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Notifications.QuickstartPreferences;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.DisLikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;

public class SearchAdapter extends BaseAdapter {

    ImageView iv_forward;
    ImageView iv_backward;
    TextView tv_messages_count;
    List<String> messages_per_page_list;
    LayoutInflater inflater;
    Context context;
    Category cat = new Category();
    ArrayList<CategoryModel> filterlist ;
    /**
     * filterlist and list_copy are separate ArrayLists filled from the constructor argument.
     * Adding or removing items in list later does not change them, though they hold the same
     * CategoryModel objects.
     */
    ArrayList<CategoryModel> list_copy;
    ArrayAdapter<String> adapter_options1 = null;
    int first = 1;
    int last = 0;
    /**
     * Holds the caller's own list reference, so items the caller adds or removes show up through
     * getCount, getItem and getView after a refresh.
     */
    ArrayList<CategoryModel> list;

    int count = 0;

    /**
     * The inflater is fetched once from the context's system services and reused for every new row
     * view.
     */
    public SearchAdapter(Context context, ArrayList<CategoryModel> list) {
        this.list = list;

        this.context = context;
         messages_per_page_list = new ArrayList<>();
        filterlist= new ArrayList<>();

        list_copy=new ArrayList<>();
        list_copy.addAll(list);
        filterlist.addAll(list);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an id only stays tied to an item while the
        // list order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A non-null convertView is a recycled row whose holder was stored in its tag when it was
        // first inflated. Only a null convertView needs inflating and child lookups.
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {

            // Passing parent with attachToRoot false applies the list's layout params without
            // attaching the row, because the ListView attaches rows itself.
            view = inflater.inflate(R.layout.category_list_row, parent, false);
            holder = new ViewHolder();
            holder.tv_data = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_header = (TextView) view.findViewById(R.id.tv_header);
            holder.iv_like = (ImageView) view.findViewById(R.id.iv_like);
            holder.iv_share = (ImageView) view.findViewById(R.id.iv_share);
             holder.linear_card = (LinearLayout)view.findViewById( R.id.linear_card);
            holder.tv_likes = (TextView)view.findViewById( R.id.tv_likes);
            holder.tv_dislikes =(TextView)view.findViewById( R.id.tv_dislikes);
            holder.iv_dislike = (ImageView)view.findViewById( R.id.iv_dislike);
            holder.iv_favorite = (ImageView)view.findViewById( R.id.iv_favorite);
            holder.iv_copy = (ImageView)view.findViewById( R.id.iv_copy);
            holder.tv_messageLength = (TextView)view.findViewById( R.id.tv_messageLength);
            holder.card = (CardViewNative) view.findViewById(R.id.card);
            holder.tv_language = (TextView)view.findViewById( R.id.tv_language);
            // A focusable child inside a ListView row takes focus away from the row. Turning focus
            // off keeps row clicks working alongside the button click.
            holder.iv_favorite.setFocusable(false);


            // The untagged tag holds the ViewHolder read back at the recycle branch. The keyed
            // tags store individual child views under their own ids on the same row.
            view.setTag(holder);
            view.setTag(R.id.iv_favorite, holder.iv_favorite);
            view.setTag(R.id.tv_content, holder.tv_data);
            view.setTag(R.id.iv_like, holder.iv_like);
            view.setTag(R.id.iv_dislike, holder.iv_dislike);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Each button carries the row position so the click handlers can find their item
        holder.iv_favorite.setTag(position);
        holder.iv_share.setTag(position);
        holder.iv_like.setTag(position);
        holder.iv_dislike.setTag(position);
        holder.iv_copy.setTag(position);

        // Sends the item's content as plain text through the system chooser, then shows a
        // red-tinted Snackbar anchored to the list.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag at click time, not at bind time, so a recycled
                // row acts on whichever item it was last bound to.
                int pos = (int) v.getTag();

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = list.get(pos).getContent();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                Snackbar snackbar = Snackbar
                        .make(parent, "Sharing..", Snackbar.LENGTH_LONG);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                snackbar.show();


            }
        });

        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                // Before Honeycomb only the older android.text.ClipboardManager exists, and it
                // takes plain text. Newer platforms use android.content.ClipboardManager with a
                // ClipData clip.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(list.get(pos).getContent());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is labelled "copy", and the item's content is the only clip item.
                    android.content.ClipData clip = android.content.ClipData.newPlainText("copy", list.get(position).getContent());
                    clipboard.setPrimaryClip(clip);

                }
                Snackbar snackbar = Snackbar
                        .make(parent, "Copied to Clipboard", Snackbar.LENGTH_LONG);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                snackbar.show();

            }
        });

        // Toggles the favorite. If the item is stored as a favorite, the icon turns white, and
        // both the favorite entry and its story id are removed. Otherwise the icon turns red and
        // both are added. notifyDataSetChanged then rebinds the rows so every tint matches the
        // stored state.
        holder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                if (MyPreference.getInstance(context).isFavorite(list.get(pos))) {
                    ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_white_1000));
                    MyPreference.getInstance(context).removeFavorite(context, list.get(pos));
                    MyPreference.getInstance(context).removeStory(list.get(pos).getStory_id());
                    Snackbar snackbar = Snackbar
                            .make(parent, "Removed From Favorite", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                    notifyDataSetChanged();

                } else {
                    ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_red_700));
                    MyPreference.getInstance(context).addFavorite(context, list.get(pos));
                    MyPreference.getInstance(context).SetStoryId(list.get(pos).getStory_id());
                    Snackbar snackbar = Snackbar
                            .make(parent, "Added to Favorite", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                    notifyDataSetChanged();
                }


            }
        });

        // An item can be rated only once across likes and dislikes. A stored like or a stored
        // dislike both lead to "Already Rated" with no request sent.
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();

                if (LikePreference.getInstance(context).isLike(list.get(pos))) {

                    Snackbar snackbar = Snackbar
                            .make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                } else if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {

                    Snackbar snackbar = Snackbar
                            .make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                } else {
                    // The like is recorded locally before the request starts, so a second tap
                    // while the post is in flight already counts as rated. onFailure removes this
                    // record again.
                    LikePreference.getInstance(context).addLike(context, list.get(pos));

                    RequestParams params = new RequestParams();

                    // The registration id comes from the default SharedPreferences and falls back
                    // to an empty string when no id has been stored.
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String registrationid = sharedPreferences
                            .getString(QuickstartPreferences.REGISTRATION_ID, "");
                    Log.d("regpref", registrationid);
                    String story_id = list.get(pos).story_id;

                    params.put("registrationid", registrationid);
                    params.put("story_id", story_id);
                    // The like request carries three parameters: registrationid, story_id and like
                    // set to 1.
                    params.put("like", 1);

                    AsyncHttpClient client = new AsyncHttpClient();

                    client.post("http://jokes-api.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                            ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_green_600));

                            // The like count is an int on the model. On success it is raised by
                            // one locally (12 becomes 13), written to both the row's TextView and
                            // the model, and the list is refreshed. The server's response body is
                            // not read.
                            int total_likes = list.get(pos).getTotal_likes();
                            total_likes = total_likes + 1;
                            holder.tv_likes.setText("" + total_likes);
                            list.get(pos).setTotal_likes(total_likes);

                            notifyDataSetChanged();


                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            // Undo the locally recorded like when the server call fails
                            LikePreference.getInstance(context).removeLikes(context, list.get(pos));
                        }


                    });

                }


            }
        });

        // Mirrors the like handler: a stored dislike or like blocks the request. Otherwise the
        // dislike is recorded locally before posting dislike set to 1, and the record is removed
        // again in onFailure.
        holder.iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RequestParams params = new RequestParams();
                final int pos = (int) v.getTag();


                if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {

                    Snackbar snackbar = Snackbar
                            .make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                } else if (LikePreference.getInstance(context).isLike(list.get(pos))) {

                    Snackbar snackbar = Snackbar
                            .make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                } else {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String registrationid = sharedPreferences
                            .getString(QuickstartPreferences.REGISTRATION_ID, "");
                    String story_id = list.get(pos).story_id;

                    params.put("registrationid", registrationid);
                    params.put("story_id", story_id);
                    params.put("dislike", 1);

                    // Recording the dislike before the asynchronous post makes a repeated tap see
                    // "Already Rated" during the request.
                    DisLikePreference.getInstance(context).addDisLike(context, list.get(pos));

                    AsyncHttpClient client = new AsyncHttpClient();

                    client.post("http://jokes-api.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                            ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_green_600));

                            // The dislike count is stored on the model as a String. It is parsed,
                            // incremented and written back as text ("7" becomes "8"), so the
                            // stored value must be a decimal integer string for parseInt to
                            // succeed.
                            int total_dislikes = Integer.parseInt(list.get(pos).getTotal_dislikes());
                            total_dislikes = total_dislikes + 1;
                            holder.tv_dislikes.setText("" + total_dislikes);
                            list.get(pos).setTotal_dislikes("" + total_dislikes);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            DisLikePreference.getInstance(context).removeDisLikes(context, list.get(pos));


                        }

                    });

                }


            }
        });

        // Tints are reset on every bind because a recycled row still carries the tint of the item
        // it showed before. Stored likes show green and unrated items white, and the same is done
        // for dislikes. The tag read here equals position, since it was set just above.
        if (LikePreference.getInstance(context).isLike(list.get((Integer) holder.iv_like.getTag())))
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_green_600));
        else {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
        }

        if (DisLikePreference.getInstance(context).isdisLike(list.get((Integer) holder.iv_dislike.getTag())))
            holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_green_600));
        else {
            holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
        }

        // Favorites are tinted red and others white, matching the colours the favorite click
        // handler applies.
        if (MyPreference.getInstance(context).isFavorite(list.get((Integer) holder.iv_favorite.getTag()))) {
            holder.iv_favorite.setColorFilter(context.getResources().getColor(R.color.md_red_700));
            notifyDataSetChanged();
        } else {
            holder.iv_favorite.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
            notifyDataSetChanged();
        }

        if (list.size() <= 0) {
           holder.tv_data.setText("No Data");
        } else {

            // Night mode is read from the "night" preferences file under key "night" and compared
            // case-insensitively with "true". A missing key yields an empty string, which selects
            // the day branch.
            CategoryModel model = list.get(position);
            SharedPreferences sharedPreferences = context.getSharedPreferences("night", Context.MODE_PRIVATE);
            String night_mode = sharedPreferences.getString("night", "");


            if (night_mode.equalsIgnoreCase("true")) {
            holder.tv_data.setText(model.getContent());
            // The header joins the index and title with two spaces, so index 5 and title "Fun"
            // give "#5  Fun".
            holder.tv_header.setText("#" + model.getIndex() + "  " + model.getTitle());
            holder.tv_language.setText(model.getLanguage());
            // The length label is a literal "1" followed by the length in parentheses, so a length
            // of 140 shows "1(140)".
            holder.tv_messageLength.setText("1" + "(" + model.getMessage_length() + ")");
            // The int like count is turned into a String before setText, because
            // TextView.setText(int) would treat a bare int as a string resource id. The dislike
            // count is already a String and is passed directly.
            holder.tv_likes.setText(list.get(position).getTotal_likes() + "");
            holder.tv_dislikes.setText(list.get(position).getTotal_dislikes());
            holder.tv_likes.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.tv_dislikes.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.tv_messageLength.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.tv_data.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            holder.tv_header.setTextColor(context.getResources().getColor(R.color.md_white_1000));
            // In night mode every text is set to white and the card background to blue grey.
            holder.linear_card.setBackgroundColor(context.getResources().getColor(R.color.md_blue_grey_600));

        } else {
            // The day branch sets only the texts and leaves the text and background colours as
            // they already are on the row.
            holder.tv_data.setText(model.getContent());
            holder.tv_header.setText("#" + model.getIndex() + "  " + model.getTitle());
            holder.tv_messageLength.setText("1" + "(" + model.getMessage_length() + ")");
            holder.tv_language.setText(model.getLanguage());
            holder.tv_likes.setText(list.get(position).getTotal_likes() + "");
            holder.tv_dislikes.setText(list.get(position).getTotal_dislikes());

        }
    }
        return view;
    }


    /**
     * Caches a row's child views after the first findViewById lookups, so binding a recycled row
     * reuses them instead of searching the view tree again.
     */
    public static class ViewHolder {


        public TextView tv_header;
        public TextView tv_messageLength;
        public LinearLayout linear_card;
        public TextView tv_data;
        public TextView tv_dislikes;
        public TextView tv_likes;
        public TextView tv_language;
        public ImageView iv_like;
        public ImageView iv_dislike;
        public ImageView iv_favorite;
        public ImageView iv_copy;
        public ImageView iv_share;


        public CardViewNative card;



    }


}
