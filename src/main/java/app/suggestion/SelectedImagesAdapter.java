/*
 * Binds each ImageSelectionItem in items to a tile. Glide loads the tile's picture from MediaStore
 * by the item's id, and the select button sends clicks to a RowClickListener that holds the row
 * position. items must be set before the adapter is attached, because getItemCount reads it
 * without a null check.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.autoupdate.RowClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.samsung.android.aliveprivacy.R;
import app.alive.util.TaggedDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import model.ImageSelectionItem;

import java.util.ArrayList;

/**
 * Image grid adapter. One instance is shared through the static instance field.
 */
public final class SelectedImagesAdapter extends Adapter {

    /**
     * The item's mediaId is appended as a path segment. For example, mediaId 42 gives
     * .../external/images/media/42.
     */
    public final static Uri imageUri = Uri.parse("content://0@media/external/images/media");

    /**
     * Holds ImageSelectionItem objects. Assigning a new list does not notify RecyclerView by
     * itself.
     */
    public ArrayList items;

    /**
     * SelectedImagesFragment.onDestroyView clears this and onActivityCreated sets it again.
     */
    public TaggedDelegate host;
    public static SelectedImagesAdapter instance;

    public SelectedImagesAdapter() {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * dontAnimate skips Glide's transition when the image arrives, and DATA keeps the original
     * file bytes in the disk cache.
     */
    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolderBase, int i) {
        SelectedItemHolder imageHolder = (SelectedItemHolder) itemViewHolderBase;
        RequestBuilder placeholder = Glide.with(imageHolder.thumbnail)
                .load(Uri.withAppendedPath(imageUri, ((ImageSelectionItem) this.items.get(i)).id.toString()))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Asks Glide to also load the same image at a fifth of the target size.
        placeholder.thumbnail(0.2f);
        // personal_bg is shown until the image arrives.
        ((RequestBuilder) placeholder.clone().placeholder(R.drawable.personal_bg)).into(imageHolder.thumbnail);
        // Type 1 marks an image tile, and the video adapter passes 2.
        imageHolder.selectButton.setOnClickListener(new RowClickListener(i, 1, this));
    }

    /**
     * Looking up the views once per created holder keeps findViewById out of the bind path, which
     * runs far more often.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Context context = recyclerView.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.tile_item, recyclerView, false);
        SelectedItemHolder recyclerViewHolder = new SelectedItemHolder(inflate);
        // Both fields must be set here, because onBindViewHolder uses them without null checks.
        recyclerViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.image);
        recyclerViewHolder.selectButton = (ImageView) inflate.findViewById(R.id.select_item);
        return recyclerViewHolder;
    }
}
