/*
 * Shows the saved favourite jokes and handles the actions on each row: share through a chooser,
 * copy to the clipboard, delete after a confirm dialog, and a single like or dislike per story.
 * getView builds each row with a ViewHolder and tags every action view with the row's position,
 * and each handler reads that tag to find its story in list. Delete takes the story out of both
 * lists and saves filterlist through MyPreference, and filterdata rebuilds list from filterlist. A
 * like or dislike is recorded locally first, then posted to the server, and the local record is
 * removed if the post fails.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belnolix.whatsupjokes.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Notifications.QuickstartPreferences;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.DisLikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LikePreference;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.MyPreference;

/**
 * Lists the saved favorite jokes with like, dislike, delete, copy and share actions. `list` is the
 * caller's list and is changed in place by delete and by filterdata; `filterlist` is a copy taken
 * once, here, that delete keeps in step, and is the source that filterdata rebuilds from.
 */
public class FavoriteListadapter extends BaseAdapter {

    String title;
    ArrayList<CategoryModel> list;
    Context context;

    public static class ViewHolder {
        public TextView tv_data;
        public ImageView iv_like, iv_dislike;
        public TextView tv_likes, tv_dislikes;
        public TextView tv_header;
        public ImageView iv_delete, iv_copy, iv_share;
    }

    /**
     * Fields shared by the callbacks of every row. Each holds the count most recently computed in
     * a success callback, before it is written to the row's text and back to the story.
     */
    int total_likes, total_dislikes;
    LayoutInflater inflater;
    ArrayList<CategoryModel> filterlist;

    /**
     * filterlist is filled once, here, so filterdata can bring back only the stories that were in
     * list at this point, minus any deleted since.
     */
    public FavoriteListadapter(Context context, ArrayList<CategoryModel> list, String title) {
        this.list = list;
        this.context = context;
        this.title = title;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterlist = new ArrayList<CategoryModel>();
        filterlist.addAll(list);

    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list, so the row count follows filterdata and
        // delete.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a delete or a filter changes list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        // The row's story, read before the view is built; its totals fill the count texts further
        // down.
        final CategoryModel model = (CategoryModel) getItem(position);

        // A new row is inflated and gets its share and copy listeners once. A recycled row reuses
        // them, which works because they look up the story through the view's tag rather than a
        // captured position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favoritelist_row, parent, false);
            holder = new ViewHolder();
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
            holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.iv_dislike = (ImageView) convertView.findViewById(R.id.iv_dislike);
            holder.tv_likes = (TextView) convertView.findViewById(R.id.tv_likes);
            holder.tv_dislikes = (TextView) convertView.findViewById(R.id.tv_dislikes);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.iv_copy = (ImageView) convertView.findViewById(R.id.iv_copy);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);


            convertView.setTag(holder);
            convertView.setTag(R.id.tv_content, holder.tv_data);

            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = list.get((int) v.getTag()).getContent();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    // The Snackbar is anchored to the list's parent view, so it shows over the
                    // list whichever row was tapped.
                    final Snackbar snackbar = Snackbar.make(parent, "Sharing..", Snackbar.LENGTH_LONG);

                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                }

            });

            holder.iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // API 11 and later use the content ClipboardManager with a ClipData; older
                    // versions fall back to the text ClipboardManager, which takes the string
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("copy", list.get((int) v.getTag()).getContent());
                        clipboard.setPrimaryClip(clip);
                    } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        clipboard.setText(list.get((int) v.getTag()).getContent());
                    }
                    final Snackbar snackbar = Snackbar.make(parent, "Copied to Clipboard", Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                    snackbar.show();
                }
            });


        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Tags are reset on every bind, recycled rows included, so the delete, like, dislike,
        // share and copy handlers read the row they now show from the clicked view.
        holder.iv_share.setTag(position);
        holder.iv_copy.setTag(position);
        holder.iv_delete.setTag(position);
        holder.iv_like.setTag(position);
        holder.iv_dislike.setTag(position);

        if (list.isEmpty()) {
            final Snackbar snackbar = Snackbar.make(parent, "No Favorite", Snackbar.LENGTH_LONG);
            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
            snackbar.show();
        } else {

            // Unlike share and copy, the delete, like and dislike listeners are set again on every
            // bind, new and recycled rows alike.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Message")
                            .setMessage("Are you sure you want to delete")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The position is read when the user confirms, not when the
                                    // dialog opens. The story also leaves filterlist, which holds
                                    // every favourite whatever the search shows, and that is saved,
                                    // so the removal persists.
                                    int pos = (int) v.getTag();
                                    // list.remove(pos) returns the removed story, and that story
                                    // is then removed from filterlist. For example, with
                                    // filterlist [A, B, C] and a search leaving list as [B, C],
                                    // confirming at position 0 takes B from list and then from
                                    // filterlist, which is saved as [A, C].
                                    filterlist.remove(list.remove(pos));
                                    // The adapter is notified before saving, so the row disappears
                                    // before the preference write.
                                    notifyDataSetChanged();
                                    MyPreference.getInstance(context).saveFavorites(context, filterlist);

                                    Snackbar snackbar = Snackbar.make(parent, "Removed From Favorites", Snackbar.LENGTH_LONG);
                                    ViewGroup group = (ViewGroup) snackbar.getView();
                                    group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                                    snackbar.show();
                                }
                            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                }


            });


            // A final copy of the holder, needed because the anonymous response handlers below
            // cannot capture the non-final local.
            final ViewHolder finalHolder = holder;
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    final int pos= (int) v.getTag();
                    // The answer updates the story tapped, even if a delete moved it meanwhile.
                    final CategoryModel story = list.get(pos);

                    // A story rated either way blocks both buttons: a like is refused if the story
                    // is already liked or already disliked.
                    if (LikePreference.getInstance(context).isLike(list.get(pos))) {
                        final Snackbar snackbar = Snackbar.make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                        snackbar.show();

                    } else if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {
                        final Snackbar snackbar = Snackbar.make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                        snackbar.show();

                    } else {


                        // The like is saved before the request goes out, so a second tap while the
                        // post is pending sees it and shows "Already Rated". onFailure removes it
                        // again.
                        LikePreference.getInstance(context).addLike(context, list.get(pos));
                        final RequestParams params = new RequestParams();
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

                        // Falls back to an empty string when no registration id has been stored;
                        // the request is sent either way.
                        String registrationid = sharedPreferences.getString(QuickstartPreferences.REGISTRATION_ID, "");
                        // Logs only whether the id is present, not its value.
                        Log.d("regpref", registrationid.isEmpty() ? "no registration id" : "registration id present");
                        String story_id = list.get(pos).story_id;
                        params.put("registrationid", registrationid);
                        params.put("story_id", story_id);
                        // The same endpoint serves both ratings; the like or dislike field set to
                        // 1 tells them apart.
                        params.put("like", 1);

                        //Making the call here
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post("http://jokes-server.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                                ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_green_600));
                                // The count comes from the captured story, not from the position,
                                // and is raised by one. For example, 4 becomes 5, which is shown,
                                // written back to the story and redrawn by notifyDataSetChanged.
                                total_likes = story.getTotal_likes();
                                total_likes = total_likes + 1;
                                finalHolder.tv_likes.setText("" +total_likes);
                                story.setTotal_likes(total_likes);
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                // On failure only the local like is removed, so the user can rate
                                // again. The displayed count has not changed at this point.
                                LikePreference.getInstance(context).removeLikes(context, story);
                            }
                        });
                    }
                }

            });


            holder.iv_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    RequestParams params = new RequestParams();
                    // Mirrors the like handler with the checks in the opposite order; a story
                    // rated either way is refused here as well.
                    int pos = (int) v.getTag();
                    if (DisLikePreference.getInstance(context).isdisLike(list.get(pos))) {
                        final Snackbar snackbar = Snackbar.make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                        snackbar.show();


                    } else if (LikePreference.getInstance(context).isLike(list.get(pos))) {
                        final Snackbar snackbar = Snackbar.make(parent, "Already Rated", Snackbar.LENGTH_LONG);
                        ViewGroup group = (ViewGroup) snackbar.getView();
                        group.setBackgroundColor(context.getResources().getColor(R.color.md_red_300));
                        snackbar.show();

                    } else {

                        final CategoryModel story = list.get(pos);
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        String registrationid = sharedPreferences.getString(QuickstartPreferences.REGISTRATION_ID, "");
                        String story_id = list.get(pos).story_id;
                        params.put("registrationid", registrationid);
                        params.put("story_id", story_id);
                        params.put("dislike", 1);
                        // The dislike is also saved before the post, after the request parameters
                        // are built, and is removed again in onFailure.
                        DisLikePreference.getInstance(context).addDisLike(context, list.get(pos));

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post("http://jokes-server.example/smsapp/admin/likedislike", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                                ((ImageView) v).setColorFilter(context.getResources().getColor(R.color.md_green_600));

                                // The dislike total is held in the story as a String, so it is
                                // parsed, raised and turned back into text. For example, "7"
                                // becomes 8 and is stored as "8". Integer.parseInt throws if the
                                // text is not a number.
                                total_dislikes = Integer.parseInt(story.getTotal_dislikes());
                                total_dislikes = total_dislikes + 1;
                                finalHolder.tv_dislikes.setText("" + total_dislikes);
                                story.setTotal_dislikes(total_dislikes + "");
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                DisLikePreference.getInstance(context).removeDisLikes(context, story);
                            }
                        });
                    }
                }
            });

                // The icon colour reflects the saved rating: green when this story is liked, white
                // otherwise. The tag read here is the position set a few lines above.
                if (LikePreference.getInstance(context).isLike(list.get((int) holder.iv_like.getTag()))) {
                    holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_green_600));
                } else {
                    holder.iv_like.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
                }

            if (DisLikePreference.getInstance(context).isdisLike(list.get((int) holder.iv_dislike.getTag()))) {
                holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_green_600));
            } else {
                holder.iv_dislike.setColorFilter(context.getResources().getColor(R.color.md_white_1000));
            }

            //Setting values here
            int number = position+1;
            int likes = model.getTotal_likes();
            // Parsed for the same reason as in the dislike handler, because the model keeps this
            // total as text.
            int dislikes = Integer.parseInt(model.getTotal_dislikes());

            holder.tv_data.setText(list.get(position).getContent());
            // Row numbers start at 1 and follow the current list: position 0 shows "#1" with two
            // spaces before the title. A search therefore renumbers the rows it keeps.
            holder.tv_header.setText("#" +number+"  "+ list.get(position).getTitle());
            holder.tv_likes.setText(""+likes);
            holder.tv_dislikes.setText(""+dislikes);
            notifyDataSetChanged();
        }

        return convertView;
    }


    /**
     * The query and each story's content are lower-cased with the default locale, so the match is
     * a case-insensitive substring test. list is cleared first: an empty query restores all of
     * filterlist, a query such as "cat" keeps the stories whose text contains "cat", "Cat" or
     * "CAT", and an empty filterlist leaves list empty.
     */
    public void filterdata(String s) {
        s = s.toLowerCase(Locale.getDefault());
        list.clear();
        if (filterlist != null && !filterlist.isEmpty()) {
            if (s.length() == 0) {

                list.addAll(filterlist);
            } else {

                for (CategoryModel item : filterlist) {
                    if (item.getContent().toLowerCase(Locale.getDefault()).contains(s)) {
                        list.add(item);
                    }
                }
            }
        }
        // Runs in every case, including when nothing matched, so the list view redraws with the
        // new contents.
        notifyDataSetChanged();
    }
}
