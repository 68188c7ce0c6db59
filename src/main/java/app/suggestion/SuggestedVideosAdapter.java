/*
 * Binds VideoSelectionItem entries to grid cells in MediaViewHolder, showing a Glide thumbnail of
 * the video's media URI, a minutes:seconds duration label and a checkbox mirroring the selected
 * flag, with click, touch and action listeners for codes 5 and 3. selectItems checks the next
 * unchecked items up to a count or clears them all, redraws the grid, and hands the changed items
 * to the SuggestedVideosFragment stored in host.fragment. With that fragment's select-all on, the
 * items are selected in its view model; otherwise each is unchecked and removed from the
 * repository's selectedVideos list. selectedCount carries state between calls and must match the
 * checked items for the batch bounds to be right.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.face.FaceDbHelper;
import model.VideoSelectionItem;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;
import app.util.MediaUris;

import android.content.Context;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Grid of videos with checkboxes. selectedCount counts the items checked through this adapter, and
 * otherSelectedCount is added to it when the 500 selection cap is checked.
 */
public final class SuggestedVideosAdapter extends RecyclerView.Adapter {
    public int otherSelectedCount;
    public float moveX;
    /**
     * Holds VideoSelectionItem entries; every entry's id must be non-null, because bind calls
     * toString on it.
     */
    public ArrayList items;
    /**
     * selectItems adds one per newly checked item and zeroes it on clear; it is never recomputed
     * from the items.
     */
    public int selectedCount;
    public float downY;
    public float downX;
    public boolean swipeActive;
    public static SuggestedVideosAdapter instance;
    /**
     * Handed to each MediaViewHolder, so it must be set before holders are created.
     */
    public int spanCount;
    public ArrayList movingIds;
    /**
     * Its fragment field must be a SuggestedVideosFragment whenever selectItems runs, or the cast
     * throws.
     */
    public FaceDbHelper host;
    public boolean startingVideo;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // removed.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        Long videoId = ((VideoSelectionItem) this.items.get(position)).id;
        Context appContext = ApplicationUtil.appContext;
        // The video id is appended as the last path segment of MediaUris.videoExternalUri.
        Uri uri = Uri.withAppendedPath(MediaUris.videoExternalUri, videoId.toString());

        RequestBuilder copy = Glide.with(mediaViewHolder.thumbnail)
                .load(uri)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Requests a thumbnail at 0.3 of the target size while the full frame loads.
        copy.thumbnail(0.3f);
        RequestBuilder copy2 = copy.clone();
        ImageView imageView = mediaViewHolder.thumbnail;
        // Glide cancels any earlier load on this view first, so a recycled cell shows only this
        // row's frame.
        copy2.into(imageView);

        // The duration is in milliseconds; seconds are the total seconds minus the whole minutes.
        long duration = ((VideoSelectionItem) this.items.get(position)).duration;
        // Minutes are not wrapped into hours. For example, 125000 ms gives 2 minutes and 125 - 120
        // = 5 seconds, shown as "2:05", and 3725000 ms shows as "62:05".
        String durationLabel = String.format("%d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        // Both adapters inflate the same layout, and only this one shows the duration views.
        mediaViewHolder.durationContainer.setVisibility(View.VISIBLE);
        TextView textView = mediaViewHolder.durationText;
        textView.setText(durationLabel);

        boolean isChecked = ((VideoSelectionItem) this.items.get(position)).selected;
        CompoundButton checkBox = mediaViewHolder.checkBox;
        // Set on every bind so a recycled cell drops the previous row's check state.
        checkBox.setChecked(isChecked);

        textView.setVisibility(View.VISIBLE);
        // Listeners are rebuilt on every bind so they capture the current position. Code 5 picks
        // the video grid branch of CheckBoxClickListener, and 3 picks the video grid branch of
        // ItemClickListener.
        imageView.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, position, 5));
        imageView.setOnTouchListener(new SelectionTouchListener(this, position, 3));
        ItemClickListener itemClickListener = new ItemClickListener(this, position, 3);
        mediaViewHolder.actionButton.setOnClickListener(itemClickListener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558450, parent, false);
        return new MediaViewHolder(viewInflate, this.spanCount, parent.getContext());
    }

    // Checks up to count more items (or unchecks all of them) and passes the change on to the fragment.
    public final void selectItems(int count, boolean select) {
        ArrayList changedItems = new ArrayList();
        // The target count is clamped to the list size: 10 items, 7 selected and count 5 give a
        // target of 10, not 12.
        int target = count + this.selectedCount;
        if (this.items.size() <= this.selectedCount + count) {
            target = this.items.size();
        }
        if (select) {
            // Null and already checked items are skipped, so only newly checked items are
            // collected and passed on.
            for (int index = 0; this.selectedCount < target && index < this.items.size(); index++) {
                VideoSelectionItem videoSelectionItem = (VideoSelectionItem) this.items.get(index);
                if (videoSelectionItem != null && !videoSelectionItem.selected) {
                    ((VideoSelectionItem) this.items.get(index)).selected = Boolean.TRUE;
                    changedItems.add((VideoSelectionItem) this.items.get(index));
                    this.selectedCount++;
                }
            }
        } else if (!select) {
            // Clearing resets the counter and passes the whole list on, not only the items that
            // changed.
            this.selectedCount = 0;
            for (int index = 0; index < this.items.size(); index++) {
                ((VideoSelectionItem) this.items.get(index)).selected = Boolean.FALSE;
            }
            changedItems = this.items;
        }
        // Rebinds every cell so checkboxes and listeners reflect the new flags.
        notifyDataSetChanged();
        FaceDbHelper host = this.host;
        if (host != null) {
            // This is also true for an empty list, where both values are 0.
            boolean allSelected = this.selectedCount == this.items.size();
            // The iterator is used only in the branch where select-all is off.
            Iterator it = changedItems.iterator();
            SuggestedVideosFragment suggestedVideosFragment = (SuggestedVideosFragment) host.fragment;
            // With select-all on, the collected items are selected in the view model. If the list
            // still isn't fully checked, select-all is cleared and the limit toast with 500 is
            // shown.
            if (suggestedVideosFragment.selectAllCheckbox.isChecked()) {
                suggestedVideosFragment.viewModel.selectVideos(changedItems);
                if (!allSelected) {
                    suggestedVideosFragment.selectAllCheckbox.setChecked(false);

                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                }
            } else {
                // With select-all off, every collected item is unchecked and removed from the
                // repository's video list.
                while (it.hasNext()) {
                    VideoSuggestionViewModel suggestionViewModel = suggestedVideosFragment.viewModel;
                    VideoSelectionItem videoSelectionItem2 = (VideoSelectionItem) it.next();
                    androidx.lifecycle.MutableLiveData selection = suggestionViewModel.repository.selectedVideos;
                    // The repository list is edited in place and then posted; a null list is
                    // posted as null.
                    ArrayList selected = (ArrayList) selection.getValue();
                    if (selected != null) {
                        videoSelectionItem2.selected = false;
                        // ArrayList.remove(Object) removes the first equal element and leaves the
                        // list unchanged if there is none.
                        selected.remove(videoSelectionItem2);
                    }
                    // postValue posts to the main thread, so several calls before it runs reach
                    // observers as one update with the latest list.
                    selection.postValue(selected);
                }
            }
        }
    }
}
