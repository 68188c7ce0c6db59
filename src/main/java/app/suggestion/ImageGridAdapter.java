package app.suggestion;

import R.ItemViewHolderBase;
import R.ListAdapterBase;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.autoupdate2.AutoUpdateClickListener;
import cache.CacheMode;
import com.samsung.android.aliveprivacy.R;
import app.alive.util.TaggedDelegate;
import imageloading.GlideImageLoader;
import imageloading.GlideRequestBuilder;
import model.ImageSelectionItem;

import java.util.ArrayList;

/**
 * Image grid adapter. One instance is shared through the static instance field.
 */
public final class ImageGridAdapter extends ListAdapterBase {

    /**
     * The item's mediaId is appended as a path segment. For example, mediaId 42 gives
     * .../external/images/media/42.
     */
    public final static Uri imageUri = Uri.parse("content://0@media/external/images/media");

    public ArrayList items;

    public TaggedDelegate listener;
    public static ImageGridAdapter instance;

    public ImageGridAdapter() {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolderBase itemViewHolderBase, int i) {
        ImageHolder imageHolder = (ImageHolder) itemViewHolderBase;
        GlideRequestBuilder placeholder = GlideImageLoader.forView(imageHolder.thumbnail)
                .load(Uri.withAppendedPath(imageUri, ((ImageSelectionItem) this.items.get(i)).mediaId.toString()))
                .applyDefaults()
                .setCacheStrategy(CacheMode.DATA);
        placeholder.setThumbnailMultiplier(0.2f);
        // personal_bg is shown until the image arrives.
        placeholder.cloneRequest().placeholder((int) R.drawable.personal_bg).into(imageHolder.thumbnail);
        // Type 1 marks an image tile, and the video adapter passes 2.
        imageHolder.selectButton.setOnClickListener(new AutoUpdateClickListener(i, 1, this));
    }

    @Override
    public final ItemViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        Context context = recyclerView.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.tile_item, recyclerView, false);
        ImageHolder recyclerViewHolder = new ImageHolder(inflate);
        // Both fields must be set here, because onBindViewHolder uses them without null checks.
        recyclerViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.image);
        recyclerViewHolder.selectButton = (ImageView) inflate.findViewById(R.id.select_item);
        return recyclerViewHolder;
    }
}
