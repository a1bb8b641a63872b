package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolix.whatsupjokes.R;

import java.util.ArrayList;
import java.util.Locale;

import belnolix.com.whatsupjokes.whatsupjokes.Model.Model;

/**
 * Category and sub-category rows: the name and its message count. filter keeps the rows whose name
 * contains the text, ignoring case; the shown rows are the ones getItem returns.
 */
public class MessageListAdapter extends BaseAdapter {

    Context context;
    ArrayList<Model> list, filterlist;
    LayoutInflater inflater;

    public MessageListAdapter(Context context, ArrayList<Model> list, int type) {
        this.context = context;
        this.list = new ArrayList<Model>(list);
        filterlist = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_category)).setText(list.get(position).getCategory());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(list.get(position).getMessagecount());
        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        for (Model m : filterlist) {
            if (m.getCategory().toLowerCase(Locale.getDefault()).contains(charText)) {
                list.add(m);
            }
        }
        notifyDataSetChanged();
    }
}
