/*
 * Holds the thumbnail, count label and overlay of one suggestion tile. They are looked up once
 * when the tile is inflated, and SuggestionAdapter keeps the holder as the view's tag so recycled
 * tiles skip findViewById.
 */
package app.suggest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.aliveprivacy.R;

public final class SuggestionViewHolder {
    public final ImageView thumbnail;
    public final TextView countLabel;

    public final LinearLayout overlay;

    public SuggestionViewHolder(final View view) {
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        this.countLabel = (TextView) view.findViewById(R.id.count_label);
        this.overlay = (LinearLayout) view.findViewById(R.id.overlay_container);
    }
}
