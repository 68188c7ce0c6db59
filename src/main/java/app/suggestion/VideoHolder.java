package app.suggestion;

import R.ItemViewHolderBase;

import android.view.View;
import android.widget.ImageView;

/**
 * Video tile holder. VideoGridAdapter2 fills both fields right after inflation.
 */
public final class VideoHolder extends ItemViewHolderBase {
    public ImageView thumbnail;
    public ImageView selectButton;

    public VideoHolder(View view) {
        super(view);
    }
}
