/*
 * Handles taps on checkbox rows and category cards in several picker lists, and the action code
 * fixed at construction picks the behavior. Actions 0, 1, 2 and 5 flip the row's checkbox and
 * adjust the adapter's selectedCount. A tick that would exceed 500 is undone and a toast is shown;
 * otherwise the item's selected flag is flipped and passed to the hosting fragment's view model.
 * Actions 3 and 4 log the tapped card, store its category as the repository's currentTab and
 * replace the container with a suggestions fragment. Other actions save and log a scene toggle.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.CompoundButton;

import app.alive.util.TaggedDelegate;
import app.logging.EventLogger;
import app.media.cache.TaggedHolder;
import app.face.FaceDbHelper;
import model.ImageSuggestionCard;
import model.ImageSuggestionType;
import model.VideoSuggestionCard;
import model.VideoSuggestionCategory;
import model.ImageSelectionItem;
import model.VideoSelectionItem;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import scene.SceneIdentifierAdapter;
import scene.ToggleViewHolder;

public final class CheckBoxClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 is the ImageAdapter grid, 1 the VideoAdapter grid, 2
     * SuggestedImagesAdapter, 3 image category cards, 4 video category cards and 5
     * SuggestedVideosAdapter; any other value runs the scene-toggle branch. Both holder and
     * adapter are cast to the types the branch expects, so a mismatch throws ClassCastException.
     */
    public final int action;
    public final RecyclerView.Adapter adapter;

    public final ViewHolder holder;
    /**
     * This is the adapter position captured when the listener was made; the checkbox branches skip
     * the model update when it is -1.
     */
    public final int position;

    public CheckBoxClickListener(RecyclerView.Adapter adapter, ViewHolder holder, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Fixes action at 6, which matches no case and so always reaches the default scene-toggle
     * branch; the argument order differs from the general constructor.
     */
    public CheckBoxClickListener(SceneIdentifierAdapter sceneIdentifierAdapter, int position, ToggleViewHolder toggleViewHolder) {
        this.action = 6;
        this.adapter = sceneIdentifierAdapter;
        this.position = position;
        this.holder = toggleViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EventLogger.logEvent("2204", "2414", -1);
                MediaViewHolder mediaViewHolder = (MediaViewHolder) this.holder;
                CompoundButton checkBox = mediaViewHolder.checkBox;
                // The checkbox is flipped by hand here, and the count below follows the new state
                // read back on the next line.
                checkBox.setChecked(!checkBox.isChecked());
                boolean isChecked = mediaViewHolder.checkBox.isChecked();
                ImageAdapter imageAdapter = (ImageAdapter) this.adapter;
                if (isChecked) {
                    imageAdapter.selectedCount++;
                } else {
                    imageAdapter.selectedCount--;
                }
                // The cap is checked after counting, so the offending tick is reverted: with 500
                // selected, ticking one more gives 501, which is unchecked and decremented back to
                // 500 before the toast.
                int i = imageAdapter.selectedCount;
                if (i > 500) {
                    mediaViewHolder.checkBox.setChecked(false);
                    imageAdapter.selectedCount--;
                    // The toast formats the cap value 500 into a string resource.
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                    return;
                }
                boolean z = i == imageAdapter.items.size();
                if (!z) {
                    imageAdapter.items.size();
                }
                TaggedDelegate hostDelegate = imageAdapter.host;
                int i2 = this.position;
                // The stored flag and repository change only when a host is attached and the
                // position still indexes the list; otherwise only the checkbox and count have
                // changed.
                if (hostDelegate != null && i2 != -1 && i2 < imageAdapter.items.size()) {
                    ((ImageSelectionItem) imageAdapter.items.get(i2)).selected = !((ImageSelectionItem) imageAdapter.items.get(i2)).selected;
                    TaggedDelegate taggedDelegate = imageAdapter.host;
                    ImageSelectionItem imageSelectionItem = (ImageSelectionItem) imageAdapter.items.get(i2);
                    // The host's target is the ImageGridFragment, whose view model's repository
                    // records the toggle.
                    ImageGridFragment imageGridFragment = (ImageGridFragment) taggedDelegate.target;
                    app.pickermodel.ImageSuggestionViewModel suggestionViewModel = imageGridFragment.viewModel;
                    suggestionViewModel.repository.toggleSelection(imageSelectionItem);
                    return;
                }
                return;

            case 1:
                EventLogger.logEvent("2804", "2914", -1);
                MediaViewHolder mediaViewHolder2 = (MediaViewHolder) this.holder;
                CompoundButton checkBox2 = mediaViewHolder2.checkBox;
                checkBox2.setChecked(!checkBox2.isChecked());
                boolean isChecked2 = mediaViewHolder2.checkBox.isChecked();
                VideoAdapter videoAdapter = (VideoAdapter) this.adapter;
                if (isChecked2) {
                    videoAdapter.selectedCount++;
                } else {
                    videoAdapter.selectedCount--;
                }
                int i3 = videoAdapter.selectedCount;
                if (i3 > 500) {
                    mediaViewHolder2.checkBox.setChecked(false);
                    videoAdapter.selectedCount--;
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                    // The duration label is made visible on the capped path too, matching the
                    // normal path at the end of this branch.
                    mediaViewHolder2.durationText.setVisibility(View.VISIBLE);
                    return;
                }
                boolean z2 = i3 == videoAdapter.items.size();
                if (!z2) {
                    videoAdapter.items.size();
                }
                TaggedHolder taggedHolder = videoAdapter.host;
                int i4 = this.position;
                // This uses the same guard as the image grid: a host must be attached and the
                // position must be in range.
                if (taggedHolder != null && i4 != -1 && i4 < videoAdapter.items.size()) {
                    ((VideoSelectionItem) videoAdapter.items.get(i4)).selected = !((VideoSelectionItem) videoAdapter.items.get(i4)).selected;
                    TaggedHolder taggedHolder2 = videoAdapter.host;
                    VideoSelectionItem videoSelectionItem = (VideoSelectionItem) videoAdapter.items.get(i4);
                    // For videos the host is a TaggedHolder whose data field holds the
                    // VideoGridFragment, and the toggle goes through the view model rather than
                    // straight to its repository.
                    VideoGridFragment videoGridFragment = (VideoGridFragment) taggedHolder2.data;
                    VideoSuggestionViewModel suggestionViewModel2 = videoGridFragment.viewModel;
                    suggestionViewModel2.toggleVideoSelection(videoSelectionItem);
                }
                mediaViewHolder2.durationText.setVisibility(View.VISIBLE);
                return;

            case 2:
                EventLogger.logEvent("2204", "2414", -1);
                MediaViewHolder mediaViewHolder3 = (MediaViewHolder) this.holder;
                CompoundButton checkBox3 = mediaViewHolder3.checkBox;
                checkBox3.setChecked(!checkBox3.isChecked());
                boolean isChecked3 = mediaViewHolder3.checkBox.isChecked();
                SuggestedImagesAdapter suggestedImagesAdapter = (SuggestedImagesAdapter) this.adapter;
                if (isChecked3) {
                    suggestedImagesAdapter.selectedCount++;
                } else {
                    suggestedImagesAdapter.selectedCount--;
                }
                // Here otherSelectedCount counts toward the cap. With otherSelectedCount 480 and 20 selected the
                // total reaches 500, so the next tick is put back.
                if (suggestedImagesAdapter.otherSelectedCount + suggestedImagesAdapter.selectedCount > 500) {
                    mediaViewHolder3.checkBox.setChecked(false);
                    suggestedImagesAdapter.selectedCount--;
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                    return;
                }
                // z3 is true when every listed item is selected and later drives the fragment's
                // select-all checkbox: 12 selected of 12 items checks it, and 11 of 12 clears it.
                boolean z3 = suggestedImagesAdapter.selectedCount == suggestedImagesAdapter.items.size();
                if (!z3) {
                    suggestedImagesAdapter.items.size();
                }
                TaggedDelegate taggedDelegate2 = suggestedImagesAdapter.host;
                int i5 = this.position;
                // The model is updated when a host is attached and the position is not -1.
                if (taggedDelegate2 != null && i5 != -1) {
                    ((ImageSelectionItem) suggestedImagesAdapter.items.get(i5)).selected = !((ImageSelectionItem) suggestedImagesAdapter.items.get(i5)).selected;
                    SuggestedImagesFragment suggestedImagesFragment = (SuggestedImagesFragment) suggestedImagesAdapter.host.target;
                    app.pickermodel.ImageSuggestionViewModel suggestionViewModel3 = suggestedImagesFragment.viewModel;
                    suggestionViewModel3.repository.toggleSelection((ImageSelectionItem) suggestedImagesAdapter.items.get(i5));
                    // The select-all box is kept in step with whether the whole list is now
                    // selected.
                    suggestedImagesFragment.selectAllCheckbox.setChecked(z3);
                    return;
                }
                return;


            case 3:
                // Screen "220" logs the title and count text joined by a space; any other screen
                // logs only the title under a different event.
                boolean equals = EventLogger.screenId.equals("220");
                CategoryCardHolder imageCardHolder = (CategoryCardHolder) this.holder;
                if (equals) {
                    EventLogger.logWithDetail("210", "2100", imageCardHolder.titleText.getText().toString() + " " + imageCardHolder.countText.getText().toString());
                } else {
                    EventLogger.logWithDetail("240", "2401", imageCardHolder.titleText.getText().toString());
                }
                SuggestionCategoryAdapter imageCategoryAdapter = (SuggestionCategoryAdapter) this.adapter;
                // For image categories the adapter's host is a FaceDbHelper whose fragment field
                // holds the ImageCategoriesFragment.
                FaceDbHelper faceDbHelper2 = (FaceDbHelper) imageCategoryAdapter.host;
                ImageSuggestionType imageSuggestionType = ((ImageSuggestionCard) imageCategoryAdapter.items.get(this.position)).type;
                ImageCategoriesFragment imageCategoriesFragment = (ImageCategoriesFragment) faceDbHelper2.fragment;
                app.pickermodel.ImageSuggestionViewModel suggestionViewModel4 = imageCategoriesFragment.viewModel;
                // currentTab is set before the new fragment is built, so the repository already
                // names the chosen type when it loads.
                suggestionViewModel4.repository.currentTab = imageSuggestionType;
                // Without an attached activity the tab is still updated, but no navigation
                // happens.
                if (imageCategoriesFragment.getActivity() != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = imageCategoriesFragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Replaces the container's content with a SuggestedImagesFragment for that
                    // type, passing openForRemove through, under the tag
                    // "suggested_images_fragment".
                    transaction.replace(2131361983, new SuggestedImagesFragment(imageSuggestionType, imageCategoriesFragment.openForRemove), "suggested_images_fragment");
                    transaction.commit();
                    return;
                }
                return;

            case 4:
                // This is the same flow for video categories. Screen "280" logs the title and
                // count, the category goes into currentTab, and the fragment is tagged
                // "suggested_videos_fragment", the tag VideoDialogClickListener looks up.
                boolean equals2 = EventLogger.screenId.equals("280");
                CategoryCardHolder videoCardHolder = (CategoryCardHolder) this.holder;
                if (equals2) {
                    EventLogger.logWithDetail("270", "2700", videoCardHolder.titleText.getText().toString() + " " + videoCardHolder.countText.getText().toString());
                } else {
                    EventLogger.logWithDetail("290", "2901", videoCardHolder.titleText.getText().toString());
                }
                SuggestionCategoryAdapter videoCategoryAdapter = (SuggestionCategoryAdapter) this.adapter;
                // Here the host is a TaggedDelegate whose target is the VideoCategoriesFragment.
                TaggedDelegate taggedDelegate3 = (TaggedDelegate) videoCategoryAdapter.host;
                VideoSuggestionCategory videoSuggestionCategory = ((VideoSuggestionCard) videoCategoryAdapter.items.get(this.position)).category;
                VideoCategoriesFragment videoCategoriesFragment = (VideoCategoriesFragment) taggedDelegate3.target;
                VideoSuggestionViewModel suggestionViewModel5 = videoCategoriesFragment.viewModel;
                suggestionViewModel5.repository.currentTab = videoSuggestionCategory;
                if (videoCategoriesFragment.getActivity() != null) {
                    androidx.fragment.app.FragmentManager fragmentManager2 = videoCategoriesFragment.getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(2131361983, new SuggestedVideosFragment(videoSuggestionCategory, videoCategoriesFragment.openForRemove), "suggested_videos_fragment");
                    transaction2.commit();
                    return;
                }
                return;

            case 5:
                EventLogger.logEvent("2804", "2914", -1);
                MediaViewHolder mediaViewHolder4 = (MediaViewHolder) this.holder;
                CompoundButton checkBox4 = mediaViewHolder4.checkBox;
                checkBox4.setChecked(!checkBox4.isChecked());
                boolean isChecked4 = mediaViewHolder4.checkBox.isChecked();
                SuggestedVideosAdapter suggestedVideosAdapter = (SuggestedVideosAdapter) this.adapter;
                if (isChecked4) {
                    suggestedVideosAdapter.selectedCount++;
                } else {
                    suggestedVideosAdapter.selectedCount--;
                }
                // As in action 2, selections made elsewhere count toward the 500 cap.
                if (suggestedVideosAdapter.otherSelectedCount + suggestedVideosAdapter.selectedCount > 500) {
                    mediaViewHolder4.checkBox.setChecked(false);
                    suggestedVideosAdapter.selectedCount--;
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                    mediaViewHolder4.durationText.setVisibility(View.VISIBLE);
                    return;
                }
                boolean z4 = suggestedVideosAdapter.selectedCount == suggestedVideosAdapter.items.size();
                if (!z4) {
                    suggestedVideosAdapter.items.size();
                }
                // The host here is a FaceDbHelper whose fragment field holds the
                // SuggestedVideosFragment.
                FaceDbHelper faceDbHelper3 = suggestedVideosAdapter.host;
                int i6 = this.position;
                if (faceDbHelper3 != null && i6 != -1) {
                    ((VideoSelectionItem) suggestedVideosAdapter.items.get(i6)).selected = !((VideoSelectionItem) suggestedVideosAdapter.items.get(i6)).selected;
                    FaceDbHelper faceDbHelper4 = suggestedVideosAdapter.host;
                    VideoSelectionItem videoSelectionItem2 = (VideoSelectionItem) suggestedVideosAdapter.items.get(i6);
                    SuggestedVideosFragment suggestedVideosFragment2 = (SuggestedVideosFragment) faceDbHelper4.fragment;
                    VideoSuggestionViewModel suggestionViewModel6 = suggestedVideosFragment2.viewModel;
                    suggestionViewModel6.toggleVideoSelection(videoSelectionItem2);
                    // The select-all box reflects whether every listed video is now selected.
                    suggestedVideosFragment2.selectAllCheckbox.setChecked(z4);
                }
                // The duration label is shown again once the selection is handled.
                mediaViewHolder4.durationText.setVisibility(View.VISIBLE);
                return;

            default:
                // The debug output records the position and the toggle state before saving.
                FileUtil.printDebug("SceneIdentifierAdapter ", "" + this.position);
                ToggleViewHolder toggleViewHolder = (ToggleViewHolder) this.holder;
                int i7 = this.position;
                FileUtil.printDebug("SceneIdentifierAdapter ", "" + toggleViewHolder.toggle.isChecked());
                // The toggle is not flipped here; its current state is read and stored for this
                // position through saveSelection.
                boolean isChecked5 = toggleViewHolder.toggle.isChecked();
                SceneIdentifierAdapter sceneIdentifierAdapter = (SceneIdentifierAdapter) this.adapter;
                sceneIdentifierAdapter.saveSelection(i7, isChecked5);
                // i8 is 1 when the toggle is checked and 0 when unchecked, and it is the value
                // logged by logWithValue.
                int i8 = !toggleViewHolder.toggle.isChecked() ? 0 : 1;
                // itemCodes and secondaryItemCodes are read at the same position; secondary codes
                // serve screens "250" and "251", and primary codes serve "110" and "120".
                String str = sceneIdentifierAdapter.itemCodes[i7];
                String str2 = sceneIdentifierAdapter.secondaryItemCodes[i7];
                String str3 = EventLogger.screenId;
                // getClass() throws NullPointerException when screenId is null, before the string
                // switch is reached.
                str3.getClass();
                // Screens "250" and "110" log the code with the 0/1 state, screens "251" and "120"
                // log only the code, and any other screen logs nothing.
                switch (str3) {
                    case "250":
                        EventLogger.logWithValue(i8, EventLogger.screenId, str2);
                        return;

                    case "251":
                        EventLogger.logEvent(EventLogger.screenId, str2);
                        return;

                    case "110":
                        EventLogger.logWithValue(i8, EventLogger.screenId, str);
                        return;

                    case "120":
                        EventLogger.logEvent(EventLogger.screenId, str);
                        return;

                    default:
                }
        }
    }
}
