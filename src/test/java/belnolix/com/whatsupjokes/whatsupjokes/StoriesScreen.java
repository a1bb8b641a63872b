/*
 * Base class for tests that open the stories list of one sub-category. It holds the opened screen
 * and its list, so that subclasses can read a column of row texts after open.
 */
package belnolix.com.whatsupjokes.whatsupjokes;

import android.content.Intent;
import android.widget.ListView;

import com.belnolix.whatsupjokes.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belnolix.com.whatsupjokes.whatsupjokes.Activities.Category;

/** The stories screen of a sub-category, opened as the sub-categories screen opens it. */
public abstract class StoriesScreen {

    Category activity;
    ListView list;

    /** Opens the stories of a sub-category as its screen's start does, and waits for them. */
    void open(String subCategory) throws Exception {
        // The extras match those the sub-categories screen sends, cid and categoryname; the name
        // Office appears in every row header, such as "#1  Office".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category.class)
                .putExtra("cid", subCategory).putExtra("categoryname", "Office");
        activity = Robolectric.buildActivity(Category.class, intent).setup().get();
        list = activity.findViewById(R.id.lv_category);
        // The adapter is set only once the stories arrive, so a non-null adapter marks the load as
        // done.
        Ui.await(() -> list.getAdapter() != null);
    }

    /**
     * Returns the text of view id for every row, in list order; an empty list gives an empty list.
     */
    List<String> column(int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            values.add(Ui.text(Ui.row(list, i), id));
        }
        return values;
    }
}
