/*
 * Holds the views of one scene toggle row. SceneIdentifierAdapter.onCreateViewHolder fills every
 * field right after construction, so they are null until then.
 */
package scene;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslToggleSwitch;

public final class ToggleViewHolder extends ViewHolder {
    public LinearLayout container;
    public View divider;
    public SeslToggleSwitch toggle;
    public TextView summaryView;
    public TextView titleView;

    public ToggleViewHolder(View view) {
        super(view);
    }
}
