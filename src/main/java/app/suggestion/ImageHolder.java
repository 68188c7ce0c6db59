package app.suggestion;

import R.ItemViewHolderBase;

import android.view.View;
import android.widget.ImageView;

/**
 * Grid tile holder. ImageGridAdapter fills both fields right after inflation.
 */
public final class ImageHolder extends ItemViewHolderBase {

    public ImageView selectButton;
    public ImageView thumbnail;

    public ImageHolder(View view) {
        super(view);
    }
}
