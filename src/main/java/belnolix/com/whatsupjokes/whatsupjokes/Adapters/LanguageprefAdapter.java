/*
 * Lists languages, each with a checkbox, and keeps preflist, the set of ticked languages, in step
 * with the boxes. The constructor loads the known languages from LanguagePreference and falls back
 * to Hindi, English and Punjabi when none are stored. Ticking or unticking a known language saves
 * preflist through LanguagePreference, and when preflist becomes empty a count of zero is saved
 * instead. Ticking a language that is not in the known list opens an error dialog whose Ok button
 * unticks it.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnolix.whatsupjokes.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import belnolix.com.whatsupjokes.whatsupjokes.Model.CategoryModel;
import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;
import belnolix.com.whatsupjokes.whatsupjokes.Prefrences.LanguagePreference;

public class LanguageprefAdapter extends BaseAdapter {

    int count = 0;
    List<Language> temp_list = new ArrayList<>();

    public static class ViewHolder {

        public TextView tv_language;
        public CheckBox rd_btn;
    }

    ViewHolder holder = null;
    Context context;
    List<Language> list, preflist;
    LayoutInflater inflater;
    List<String> list_temp_language;

    /**
     * The known languages. Each change to a box is checked against this list by language name,
     * ignoring case.
     */
    List<CategoryModel> model_list;
    CategoryModel lang1, lang2, lang3;

    public LanguageprefAdapter(Context context, List<Language> list, int count) {
        this.context = context;
        this.list = new ArrayList<Language>();
        // preflist starts empty, so it holds only the ticks made through this adapter instance and
        // is not loaded from saved preferences.
        preflist = new ArrayList<Language>();

        list_temp_language = new ArrayList<String>();

        model_list = LanguagePreference.getInstance(context).getLanguageList(context);

        // A null result and an empty list both get the three default languages; in the empty case,
        // the list returned by LanguagePreference is filled in place.
        if (model_list == null) {

            model_list = new ArrayList<CategoryModel>();
            lang1 = new CategoryModel();
            lang2 = new CategoryModel();
            lang3 = new CategoryModel();

            lang1.setLanguage("Hindi");
            lang2.setLanguage("English");
            lang3.setLanguage("Punjabi");

            model_list.add(lang1);
            model_list.add(lang2);
            model_list.add(lang3);
        } else if (model_list.isEmpty()) {
            lang1 = new CategoryModel();
            lang2 = new CategoryModel();
            lang3 = new CategoryModel();

            lang1.setLanguage("Hindi");
            lang2.setLanguage("English");
            lang3.setLanguage("Punjabi");

            model_list.add(lang1);
            model_list.add(lang2);
            model_list.add(lang3);

        }

        // The caller's list is kept as is, so the ischecked flags set below change the caller's
        // Language objects directly.
        this.list = list;
        this.count = count;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.language_row, parent, false);
            holder = new ViewHolder();
            holder.tv_language = (TextView) convertView.findViewById(R.id.tv_language);
            holder.rd_btn = (CheckBox) convertView.findViewById(R.id.rd_btn);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_language.setText(list.get(position).getLanguage());
        // The tick shows the row's own state; the old listener is dropped first so that setting
        // it changes no other language.
        holder.rd_btn.setOnCheckedChangeListener(null);
        holder.rd_btn.setChecked(list.get(position).ischecked());

        // The listener reads this tag to find its language, which stays correct when the row is
        // recycled for another position.
        holder.rd_btn.setTag(position);

        holder.rd_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

                int pos = (int) buttonView.getTag();

                // The model's flag follows the box, so the next bind of this position shows the
                // same tick.
                list.get(pos).setIschecked(buttonView.isChecked());

                if (list.get(pos).ischecked() == true) {
                    preflist.add(list.get(pos));
                } else {
                    preflist.remove(list.get(pos));
                }
                // An empty preflist saves a count of zero and skips the list save and the language
                // check.
                if (preflist.size() == 0) {
                    LanguagePreference.getInstance(context).savecount(0);
                } else {
                    if (model_list != null && !model_list.isEmpty()) {

                        // Counts the known entries compared so far. With the three defaults, a
                        // language such as "Tamil" reaches 3 at the last entry, which equals the
                        // size and triggers the dialog. A language that matches saves preflist at
                        // its entry and stops the loop.
                        int count = 1;
                        for (CategoryModel t : model_list) {

                            if (list.get(pos).getLanguage().equalsIgnoreCase(t.getLanguage())) {

                                Log.d("Language", t.getLanguage());
                                LanguagePreference.getInstance(context).savecheckedList(context, preflist);

                                break;
                            } else {

                                // no known language matched up to the last entry; only a tick
                                // gets the error, not the untick that its Ok makes
                                if (isChecked && count == model_list.size()) {
                                    final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                                    mMaterialDialog.setTitle("Error Message")
                                            .setMessage("No SMS found in " + list.get(pos).getLanguage() + " Language ")

                                            .setPositiveButton("Ok", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mMaterialDialog.dismiss();
                                                    // Unticking re-enters the listener with isChecked
                                                    // false, which already clears the flag and removes
                                                    // the entry from preflist before the next two lines
                                                    // do the same.
                                                    buttonView.setChecked(false);
                                                    list.get(pos).setIschecked(false);
                                                    preflist.remove(list.get(pos));
                                                    notifyDataSetChanged();
                                                }
                                            });

                                    mMaterialDialog.show();

                                }
                                count++;
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }
}
