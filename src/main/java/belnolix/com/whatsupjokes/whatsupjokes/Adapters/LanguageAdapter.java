package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import belnolix.com.whatsupjokes.whatsupjokes.Model.Language;

/**
 * Rows of the stories screen's language dialog, one language name each.
 */
public class LanguageAdapter extends BaseAdapter {

    Context context;
    List<Language> list;

    public LanguageAdapter(Context context, List<Language> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getLanguage());
        return convertView;
    }
}
