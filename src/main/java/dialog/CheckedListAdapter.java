/*
 * Shows dialog list items with an ArrayAdapter, and as each row view is built it marks that row
 * checked on the given ListView when the shared params' checkedItems array says so.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import android.widget.ListView;

public final class CheckedListAdapter extends ArrayAdapter {
    public final DialogParams params;
    public final ListView listView;

    public CheckedListAdapter(DialogParams params,
                              Context context, int resource, CharSequence[] items,
                              ListView listView) {
        super(context, resource, android.R.id.text1, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        boolean[] checkedItems = this.params.checkedItems;
        // A null checkedItems means no preset checks. Otherwise the array must be at least as long
        // as the item list, or indexing throws. Rows are only ever set checked here, never
        // cleared.
        if (checkedItems != null && checkedItems[position]) {
            this.listView.setItemChecked(position, true);
        }
        return itemView;
    }
}
