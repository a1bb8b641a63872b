/*
 * Supplies the navigation drawer's seven rows from two parallel arrays, pairing each label in text
 * with the icon at the same index in icons. getView inflates R.layout.row only when no recycled
 * view is passed in. It then tints the icon with a colour chosen by position and sets the row's
 * image and label. getItem returns the label string, and getItemId returns the position.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolix.whatsupjokes.R;

public class DrawerListAdapter extends BaseAdapter {
    Context context;
    /**
     * Must stay index-aligned with text and at least as long, because getCount uses text.length
     * and getView indexes both arrays with the same position.
     */
    int[] icons ={R.drawable.ic_messages24,R.drawable.ic_heart,R.drawable.ic_search,R.drawable.ic_profile,R.drawable.ic_settings,R.drawable.ic_profile,R.drawable.ic_alert};

    String[] text = {"Messages","Favorites","Search","My Messages","Settings","Feedback","About"};

    public DrawerListAdapter(Context c) {

        super();
        context=c;
    }



    @Override
    public int getCount() {
        return text.length;
    }

    @Override
    public Object getItem(int pos) {
        return text[pos];
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id because the rows are fixed and never reordered.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v=convertView;
        // A recycled row still carries its old tint, image and text. Each of positions 0 to 6
        // overwrites all three, so nothing from the earlier row remains.
        if(v==null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.row, parent, false);
        }
        ImageView iv=(ImageView) v.findViewById(R.id.iv_drawerlist);
        TextView tv=(TextView)v.findViewById(R.id.tv_drawerlist);

      // Only the tint colour differs between cases. A position above 6 would match no case and
      // return the view untouched, but getCount keeps positions between 0 and 6.
      switch(position){
          case 0:
              iv.setColorFilter(context.getResources().getColor(R.color.md_green_300));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 1:
              iv.setColorFilter(context.getResources().getColor(R.color.md_red_200));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 2:
              iv.setColorFilter(context.getResources().getColor(R.color.md_yellow_300));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 3:
              iv.setColorFilter(context.getResources().getColor(R.color.md_green_A100));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 4:
              iv.setColorFilter(context.getResources().getColor(R.color.md_deep_purple_100));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 5:
              iv.setColorFilter(context.getResources().getColor(R.color.md_blue_300));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

          case 6:
              iv.setColorFilter(context.getResources().getColor(R.color.md_blue_grey_300));
              iv.setImageResource(icons[position]);
              tv.setText(text[position]);
              break;

      }

        return v;
    }
}
