/*
 * Binds ImageSelectionItem entries to grid cells in MediaViewHolder: each bind loads the image
 * through Glide, mirrors the item's selected flag into the checkbox and attaches click, touch and
 * action listeners with code 2. selectNextBatch marks the next items selected or clears them all,
 * redraws every row, then reports the changed items to the SuggestedImagesFragment reached through
 * host.target. With that fragment's select-all checked the items go to its view model; otherwise
 * each one is unselected and removed from the repository's selectedImages list. selectedCount is
 * the state shared between batches and must match the number of selected items for the batch
 * arithmetic to hold.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.samsung.android.aliveprivacy.R;
import app.alive.util.TaggedDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import model.ImageSelectionItem;
import app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter for the suggested-image list. It keeps a running count of selected items in
 * selectedCount, which selectNextBatch relies on to decide where a batch ends.
 */
public final class SuggestedImagesAdapter extends Adapter {

    /**
     * Holds ImageSelectionItem entries; an entry may be null only for selection, because the
     * deselect loop reads every entry.
     */
    public ArrayList items;

    /**
     * Its target must be a SuggestedImagesFragment when selectNextBatch runs.
     */
    public TaggedDelegate host;
    public static SuggestedImagesAdapter instance;
    public int otherSelectedCount;
    public float downX;
    public float downY;
    public float moveX;
    /**
     * selectNextBatch adds one per newly selected item and zeroes it on deselect; nothing here
     * recomputes it from the items.
     */
    public int selectedCount;
    public boolean swipeActive;
    /**
     * Passed to every MediaViewHolder, so it must be set before the first holder is created.
     */
    public int spanCount;

    public SuggestedImagesAdapter() {
    }

    @Override
    public final int getItemCount() {
        // items must be assigned before the adapter is attached, because its size is read with no
        // null check.
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are list positions, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // The image URI comes from the item's id through ApplicationUtil.getImageUri.
        Uri imageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) this.items.get(position)).id);
        RequestBuilder cacheStrategy = Glide.with(mediaViewHolder.thumbnail)
                .load(imageUri)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Requests a thumbnail at 0.3 of the target size to show while the full image loads.
        cacheStrategy.thumbnail(0.3f);
        RequestBuilder cloneRequest = cacheStrategy.clone();
        // Glide clears any earlier request on the same view, so a recycled cell does not end up
        // with the previous row's image.
        cloneRequest.into(mediaViewHolder.thumbnail);
        boolean selected = ((ImageSelectionItem) this.items.get(position)).selected;
        // Set on every bind so a recycled cell never keeps the previous row's check state.
        mediaViewHolder.checkBox.setChecked(selected);

        // All three listeners capture position i when the row is bound, and they are replaced on
        // every bind.
        mediaViewHolder.thumbnail.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, position,2));
        mediaViewHolder.thumbnail.setOnTouchListener(new SelectionTouchListener(this, position, 2));
        mediaViewHolder.actionButton.setOnClickListener(new ItemClickListener(this, position, 2));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Uses the same layout id as SuggestedVideosAdapter.
        return new MediaViewHolder(LayoutInflater.from(context).inflate(2131558450, parent, false), this.spanCount, parent.getContext());
    }

    /**
     * Selects until selectedCount reaches selectedCount + count, capped at items.size(). For
     * example, with 100 selected, a count of 500 and 1200 items, up to 500 more unselected
     * items are marked. Null items are skipped. Deselecting clears every item and resets the count
     * to 0.
     */
    public final void selectNextBatch(final int count, boolean select) {
        ArrayList changedItems = new ArrayList<>();
        // pageSize only feeds the toast text and does not limit the batch.
        int pageSize = 500;
        // For example, with 10 items, 7 selected and a count of 5, end is 12 and is clamped to 10,
        // so at most 3 items are selected.
        int end = this.selectedCount + count;
        if (this.items.size() <= end) {
            end = this.items.size();
        }

        if (select) {
            // The scan starts at index 0 every time and stops as soon as selectedCount reaches
            // end, passing over items that are already selected.
            for (int idx = 0; this.selectedCount < end && idx < this.items.size(); idx++) {
                ImageSelectionItem item = (ImageSelectionItem) this.items.get(idx);
                if (item != null && !item.selected) {
                    ((ImageSelectionItem) this.items.get(idx)).selected = true;
                    changedItems.add(this.items.get(idx));
                    this.selectedCount++;
                }
            }
        } else {
            if (!select) {
                this.selectedCount = 0;
                for (int idx = 0; idx < this.items.size(); idx++) {
                    ((ImageSelectionItem) this.items.get(idx)).selected = false;
                }

                // On deselect the reported batch is the items list itself, not a copy.
                changedItems = this.items;
            } else return;
        }

        // Rebinds every row, which resets each checkbox from its item and rebuilds all listeners.
        this.notifyDataSetChanged();

        if (this.host != null) {
            // This is true only when every item is selected. It is also true for an empty list
            // with a count of 0.
            boolean isEndOfList = this.selectedCount == this.items.size();
            // The iterator is read only in the branch where select-all is not checked.
            Iterator it = changedItems.iterator();
            // The host's target must be a SuggestedImagesFragment, or the cast throws.
            final SuggestedImagesFragment fragment = (SuggestedImagesFragment) this.host.target;
            // The branch is chosen by the fragment's select-all checkbox, not by the select
            // argument.
            if (fragment.selectAllCheckbox.isChecked()) {
                // The view model gets only the newly selected items, or the whole list after a
                // deselect.
                fragment.viewModel.selectImages(changedItems);
                // A partial select-all unchecks the checkbox and tells the user the limit.
                if (!isEndOfList) {
                    fragment.selectAllCheckbox.setCheckedWithoutListener(false);
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(R.string.select_upto_num), pageSize));
                }
            } else {
                // Without select-all, each batch item is unselected and removed from the
                // repository list, and that list is pushed back once per item.
                while (it.hasNext()) {
                    ImageSelectionItem item = (ImageSelectionItem) it.next();
                    MutableLiveData selection = fragment.viewModel.repository.selectedImages;
                    // The repository list is changed in place before it is posted.
                    ArrayList selectedList = (ArrayList) selection.getValue();
                    if (selectedList != null) {
                        item.selected = false;
                        // ArrayList.remove(Object) drops the first element equal to the item and
                        // does nothing if there is none.
                        selectedList.remove(item);
                    }
                    // postValue delivers on the main thread later, so several posts before it runs
                    // reach observers as one update with the latest list; a null list is posted as
                    // null.
                    selection.postValue(selectedList);
                }
            }
        }
    }
}
