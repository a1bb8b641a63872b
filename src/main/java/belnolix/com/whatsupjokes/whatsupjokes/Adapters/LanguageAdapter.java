package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;

/**
 * Rows of the stories screen's language dialog, one language name each.
 */
public class LanguageAdapter extends ArrayAdapter<Language> {

    public LanguageAdapter(Context context, List<Language> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getLanguage());
        return row;
    }
}
