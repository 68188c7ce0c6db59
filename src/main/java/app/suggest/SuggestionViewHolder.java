package app.suggest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.aliveprivacy.R;

/**
 * Looks up the three tile views once per inflated tile. Any id missing from the layout leaves its
 * field null.
 */
public final class SuggestionViewHolder {
    public final ImageView thumbnail;
    public final TextView countLabel;

    public final LinearLayout overlay;

    public SuggestionViewHolder(final View _v) {
        this.thumbnail = (ImageView) _v.findViewById(R.id.thumbnail);
        this.countLabel = (TextView) _v.findViewById(R.id.count_label);
        this.overlay = (LinearLayout) _v.findViewById(R.id.overlay_container);
    }
}
