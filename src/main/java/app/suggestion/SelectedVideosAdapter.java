/*
 * Binds a list of VideoSelectionItem entries to tiles in a RecyclerView, one tile per item.
 * onCreateViewHolder inflates the tile and fills the holder's two views, and onBindViewHolder
 * loads the video's thumbnail from the media content URI through Glide and wires the select button
 * to a RowClickListener for that position. SelectedVideosFragment creates the single shared
 * instance with an empty items list, keeps it in the static instance field so the list survives
 * view recreation, and sets and clears host around its own lifecycle.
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
import app.data.AppPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import model.VideoSelectionItem;

import java.util.ArrayList;

/**
 * Video grid adapter. One instance is shared through the static instance field.
 */
public final class SelectedVideosAdapter extends Adapter {

    /**
     * The item's mediaId is appended as a path segment. For example, mediaId 42 gives
     * .../external/video/media/42.
     */
    public final static Uri videoUri = Uri.parse("content://0@media/external/video/media");

    /**
     * Holds VideoSelectionItem entries in display order. getItemCount reads it without a null
     * check, so it must be assigned before the adapter is attached.
     */
    public ArrayList items;
    /**
     * Assigned by SelectedVideosFragment in onActivityCreated and set to null in onDestroyView, so
     * the shared adapter does not keep a destroyed fragment.
     */
    public AppPreferences host;
    public static SelectedVideosAdapter instance;

    public SelectedVideosAdapter() {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolderBase, int i) {
        // The cast holds because onCreateViewHolder always returns a SelectedItemHolder.
        SelectedItemHolder mediaViewHolder = (SelectedItemHolder) itemViewHolderBase;
        // Glide.with(view) ties the request to the lifecycle of the fragment or activity holding
        // the view.
        RequestManager requestManager = Glide.with(mediaViewHolder.thumbnail);
        // DiskCacheStrategy.DATA keeps the fetched source data on disk, not the decoded, resized
        // result.
        RequestBuilder diskCacheStrategy = requestManager.load(Uri.withAppendedPath(videoUri, ((VideoSelectionItem) this.items.get(i)).id.toString())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
        // Asks for a thumbnail at 0.2 of the target size, shown while the full frame loads.
        diskCacheStrategy.thumbnail(0.2f);
        // personal_bg is shown until the thumbnail arrives.
        ((RequestBuilder) diskCacheStrategy.clone().placeholder(R.drawable.personal_bg)).into(mediaViewHolder.thumbnail);
        // Type 2 marks a video tile, and the image adapter passes 1.
        mediaViewHolder.selectButton.setOnClickListener(new RowClickListener(i, 2, this));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Context context = recyclerView.getContext();
        // attachToRoot is false because the RecyclerView adds the tile itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tile_item, recyclerView, false);
        SelectedItemHolder instanceHolder = new SelectedItemHolder(inflate);
        // Both fields must be set here, because onBindViewHolder uses them without null checks.
        instanceHolder.thumbnail = (ImageView) inflate.findViewById(R.id.image);
        instanceHolder.selectButton = (ImageView) inflate.findViewById(R.id.select_item);
        return instanceHolder;
    }
}
