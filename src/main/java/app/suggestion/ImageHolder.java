package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;

/**
 * Grid tile holder. SelectedImagesAdapter fills both fields right after inflation.
 */
public final class ImageHolder extends ViewHolder {

    public ImageView selectButton;
    public ImageView thumbnail;

    public ImageHolder(View view) {
        super(view);
    }
}
