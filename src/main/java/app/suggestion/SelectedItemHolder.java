/*
 * Holds the two image views of one selectable tile; the constructor sets neither, so the adapter's
 * onCreateViewHolder must assign both before any bind.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;

/**
 * Grid tile holder. SelectedImagesAdapter fills both fields right after inflation.
 */
public final class SelectedItemHolder extends ViewHolder {

    public ImageView selectButton;
    public ImageView thumbnail;

    public SelectedItemHolder(View view) {
        super(view);
    }
}
