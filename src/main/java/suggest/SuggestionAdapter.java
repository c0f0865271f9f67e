/*
 * Backs a list view with the public items list of URL strings, one row for each entry. The adapter
 * keeps no copy, so every count, item and row call reads items as it is at that moment. getView
 * shows each entry's host and falls back to the whole string when parsing finds no host.
 */
package suggest;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The top sites (one URL each), shown by their host names. */
public class SuggestionAdapter extends BaseAdapter {
    public ArrayList<String> items = new ArrayList<>();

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
        // Reuses convertView when the list hands one back, else inflates the platform's one-line
        // layout, whose root is a TextView, which is why the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        String host = Uri.parse(items.get(position)).getHost();
        // A line with a scheme and host shows only the host; a bare name saved without a scheme
        // has no host and is shown as saved.
        view.setText(host != null ? host : items.get(position));
        return view;
    }
}
