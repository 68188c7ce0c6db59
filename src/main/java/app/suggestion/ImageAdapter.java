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

/**
 * Grid adapter for image items. A single static instance is shared by every ImageGridFragment,
 * which picks it up in setupRecyclerView.
 */
public final class ImageAdapter extends Adapter {
    public static final Uri IMAGES_URI = Uri.parse("content://0@media/external/images/media");
    public static ImageAdapter sharedInstance;
    public ArrayList items;
    public TaggedDelegate host;
    public int selectedCount;
    public int spanCount;
    public boolean swipeActive;
    public float downX;
    public float downY;
    public float moveX;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i9) {
        // The item id is its position, so ids shift whenever the list changes order or length.
        return (long) i9;
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolder, int i9) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) itemViewHolder;
        // A null id throws NullPointerException here. The thumbnail is loaded from IMAGES_URI with
        // the id appended.
        Long id = ((ImageSelectionItem) this.items.get(i9)).id;
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mediaViewHolder.thumbnail).load(Uri.withAppendedPath(IMAGES_URI, id.toString()))
                .error(2131099806)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).clone();
        request.thumbnail(0.2f);
        request.into(mediaViewHolder.thumbnail);
        boolean z10 = ((ImageSelectionItem) this.items.get(i9)).selected;
        mediaViewHolder.checkBox.setChecked(z10);
        // Listeners are recreated on each bind so they carry the current position. Kind 0 selects
        // the image branch in SelectionTouchListener and the other listeners.
        mediaViewHolder.thumbnail.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, i9, 0));
        mediaViewHolder.thumbnail.setOnTouchListener(new SelectionTouchListener(this, i9, 0));
        mediaViewHolder.actionButton.setOnClickListener(new ItemClickListener(this, i9, 0));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i9) {
        // spanCount must already be set and non-zero, because MediaViewHolder divides the screen
        // width by it. updateItems sets it before the adapter is attached.
        return new MediaViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(2131558450, recyclerView, false), this.spanCount, recyclerView.getContext());
    }
}
