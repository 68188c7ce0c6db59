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
public final class VideoGridAdapter extends RecyclerView.Adapter {
    public int otherSelectedCount;
    public float scrollSpeed;
    public ArrayList items;
    public int selectedCount;
    public float touchStartY;
    public float touchStartX;
    public boolean busy;
    public static VideoGridAdapter instance;
    public int thumbSize;
    public ArrayList otherSelection;
    public FaceDbHelper host;
    public boolean deleting;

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
    public final void onBindViewHolder(ViewHolder itemViewHolderBase, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) itemViewHolderBase;
        Long l = ((VideoSelectionItem) this.items.get(position)).id;
        Context appContext = ApplicationUtil.appContext;
        Uri withAppendedPath = Uri.withAppendedPath(MediaUris.videoExternalUri, l.toString());

        RequestBuilder copy = (RequestBuilder) ((RequestBuilder) Glide.with(mediaViewHolder.thumbnail)
                .load(withAppendedPath)
                .dontAnimate())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        copy.thumbnail(0.3f);
        RequestBuilder copy2 = (RequestBuilder) copy.clone();
        ImageView imageView = mediaViewHolder.thumbnail;
        copy2.into(imageView);

        long duration = ((VideoSelectionItem) this.items.get(position)).duration;
        // Minutes are not wrapped into hours. For example, 125000 ms gives 2 minutes and 125 - 120
        // = 5 seconds, shown as "2:05", and 3725000 ms shows as "62:05".
        String str = String.format("%d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        mediaViewHolder.durationContainer.setVisibility(View.VISIBLE);
        TextView textView = mediaViewHolder.durationText;
        textView.setText(str);

        boolean isChecked = ((VideoSelectionItem) this.items.get(position)).selected;
        CompoundButton checkBox = mediaViewHolder.checkBox;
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
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(2131558450, recyclerView, false);
        return new MediaViewHolder(viewInflate, this.thumbSize, recyclerView.getContext());
    }

    // Checks up to count more items (or unchecks all of them) and passes the change on to the fragment.
    public final void selectItems(int count, boolean isSelect) {
        ArrayList arrayList = new ArrayList();
        // The target count is clamped to the list size: 10 items, 7 selected and count 5 give a
        // target of 10, not 12.
        int i = count + this.selectedCount;
        if (this.items.size() <= this.selectedCount + count) {
            i = this.items.size();
        }
        if (isSelect) {
            // Null and already checked items are skipped, so only newly checked items are
            // collected and passed on.
            for (int i2 = 0; this.selectedCount < i && i2 < this.items.size(); i2++) {
                VideoSelectionItem videoSelectionItem = (VideoSelectionItem) this.items.get(i2);
                if (videoSelectionItem != null && !videoSelectionItem.selected) {
                    ((VideoSelectionItem) this.items.get(i2)).selected = Boolean.TRUE;
                    arrayList.add((VideoSelectionItem) this.items.get(i2));
                    this.selectedCount++;
                }
            }
        } else if (!isSelect) {
            // Clearing resets the counter and passes the whole list on, not only the items that
            // changed.
            this.selectedCount = 0;
            for (int i3 = 0; i3 < this.items.size(); i3++) {
                ((VideoSelectionItem) this.items.get(i3)).selected = Boolean.FALSE;
            }
            arrayList = this.items;
        }
        notifyDataSetChanged();
        FaceDbHelper faceDbHelper = this.host;
        if (faceDbHelper != null) {
            boolean z = this.selectedCount == this.items.size();
            Iterator it = arrayList.iterator();
            SuggestedVideosFragment suggestedVideosFragment = (SuggestedVideosFragment) faceDbHelper.fragment;
            // With select-all on, the collected items are selected in the view model. If the list
            // still isn't fully checked, select-all is cleared and the limit toast with 500 is
            // shown.
            if (suggestedVideosFragment.selectAllCheckbox.isChecked()) {
                suggestedVideosFragment.viewModel.selectVideos(arrayList);
                if (!z) {
                    suggestedVideosFragment.selectAllCheckbox.setChecked(false);

                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                }
            } else {
                // With select-all off, every collected item is unchecked and removed from the
                // repository's video list.
                while (it.hasNext()) {
                    VideoSuggestionViewModel suggestionViewModel = suggestedVideosFragment.viewModel;
                    VideoSelectionItem videoSelectionItem2 = (VideoSelectionItem) it.next();
                    androidx.lifecycle.MutableLiveData videoListData = suggestionViewModel.repository.selectedVideos;
                    ArrayList arrayList2 = (ArrayList) videoListData.getValue();
                    if (arrayList2 != null) {
                        videoSelectionItem2.selected = false;
                        arrayList2.remove(videoSelectionItem2);
                    }
                    videoListData.postValue(arrayList2);
                }
            }
        }
    }
}
