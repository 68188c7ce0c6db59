/*
 * Supplies the image grid cells: each item's id is appended to the external images content URI and
 * loaded into the cell thumbnail by Glide, and the item's selected flag sets the cell checkbox.
 * One instance is kept in sharedInstance and reused by every ImageGridFragment, which fills items,
 * spanCount, selectedCount and host before cells are bound. The down, move and swipe fields hold
 * touch state that SelectionTouchListener kind 0 reads and writes for whichever cell is touched.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.alive.util.TaggedDelegate;
import model.ImageSelectionItem;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageAdapter extends Adapter {
    public static final Uri IMAGES_URI = Uri.parse("content://0@media/external/images/media");
    public static ImageAdapter sharedInstance;
    public ArrayList items;
    public TaggedDelegate host;
    public int selectedCount;
    public int spanCount;
    /**
     * Shared by all cells, so once a drag starts selection no other cell can start one until that
     * gesture ends.
     */
    public boolean swipeActive;
    public float downX;
    public float downY;
    public float moveX;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions; the fragment turns stable ids on before attaching.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) itemViewHolder;
        Long id = ((ImageSelectionItem) this.items.get(position)).id;
        RequestBuilder request = Glide.with(mediaViewHolder.thumbnail).load(Uri.withAppendedPath(IMAGES_URI, id.toString()))
                .error(2131099806).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).clone();
        request.thumbnail(0.2f);
        request.into(mediaViewHolder.thumbnail);
        boolean selected = ((ImageSelectionItem) this.items.get(position)).selected;
        mediaViewHolder.checkBox.setChecked(selected);
        mediaViewHolder.thumbnail.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, position, 0));
        mediaViewHolder.thumbnail.setOnTouchListener(new SelectionTouchListener(this, position, 0));
        mediaViewHolder.actionButton.setOnClickListener(new ItemClickListener(this, position, 0));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558450, parent, false), this.spanCount, parent.getContext());
    }
}
