package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;

/**
 * Video tile holder. SelectedVideosAdapter fills both fields right after inflation.
 */
public final class VideoHolder extends ViewHolder {
    public ImageView thumbnail;
    public ImageView selectButton;

    public VideoHolder(View view) {
        super(view);
    }
}
