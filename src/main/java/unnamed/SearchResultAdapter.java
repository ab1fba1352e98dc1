/*
 * Feeds a ListView from the public items list, one PoemBean per row, with each title shown in the
 * platform's one-line list item. Callers may replace items but must then call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melderen.jingangjing.R;

import java.util.ArrayList;

public final class SearchResultAdapter extends BaseAdapter {

    public ArrayList<PoemBean> items;

    public SearchResultAdapter(Context context, ArrayList<PoemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // simple_list_item_1 is a single TextView, so both a recycled row and a new one can be
        // cast; a recycled row gets its text and colour overwritten below.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        PoemBean poem = items.get(position);
        row.setText(poem.title);
        // Read rows are gray in either mode; unread rows are black by day and white at night.
        row.setTextColor(context.getColor(poem.read ? R.color.gray_text_color
                : SettingsStore.getInstance(context).isDayMode() ? R.color.black : android.R.color.white));
        return row;
    }
}
