/*
 * Shows two suggestion cards, one for images and one for videos, plus up to four banner cards, all
 * driven by one SuggestionViewModel. Each card has a one-row preview grid, a title and subtitle,
 * and a refresh control. onCreateView gets the view model, loads the last-analyzed times,
 * subscribes the LiveData observers and binds the views. onStart resets the refresh states, asks
 * for new suggestions, redraws both cards and the banners, and registers content observers for
 * refresh notifications; onStop removes them only when both refresh states are 100. refreshImages
 * and refreshVideos start a foreground service only after a chain of checks, and they record the
 * refresh state values 100, 101 and 201 on the view model, where the redraw methods read them
 * back.
 */
package app.suggest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.receiver.MoveToSecureFolderCompletedReceiver;
import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;
import com.samsung.android.aliveprivacy.ui.setup.view.IdentifierActivity;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerConstraintLayout;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerLinearLayout;

import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.logging.EventLogger;
import app.data.CachedSuggestions;
import app.data.AppPreferences;
import app.file.FileOperationHandler;
import app.observer.SettingsObserver;
import app.permission.LoggingFragment;
import app.suggestions.SuggestionViewModel;
import app.preferences.DefaultPreferences;
import app.update.UpdateTaskRunner;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ApplicationUtil;
import androidx.appcompat.app.AlertDialog;

import java.util.List;

public final class PrivacySuggestionFragment extends LoggingFragment implements FileOperationHandler {
    public static final int DEFAULT_VALUE = 0;
    public GridView videoGrid;
    public ImageButton videoRefreshButton;
    public LottieAnimationView videoLottieView;
    public LottieAnimationView videoLottieAnimation;
    public SuggestionAdapter videoAdapter;
    /**
     * Pending video count last read by refreshVideos. refreshVideoViews compares it with 20 to
     * decide whether to post a fresh count to the observed LiveData.
     */
    public int videoCount;
    public RoundedCornerLinearLayout firstBannerCard;
    public RoundedCornerLinearLayout secondBannerCard;
    public RoundedCornerLinearLayout thirdBannerCard;
    public RoundedCornerLinearLayout fourthBannerCard;
    public Button thirdPrimaryButton;
    public Button fourthPrimaryButton;
    public Button firstPrimaryButton;
    public Button secondPrimaryButton;
    public Button firstSecondaryButton;
    public Button secondSecondaryButton;
    public Button thirdSecondaryButton;
    public Button fourthSecondaryButton;
    public TextView thirdBannerTitle;
    public TextView fourthBannerTitle;
    public TextView bannerDivider;
    public TextView titleView;
    public TextView subtitleView;
    public TextView emptyMessageView;
    public TextView countView;
    public ImageView imageEmptyIcon;
    public ImageView imageNoResultIcon;
    public ImageView videoEmptyIcon;
    public GridView imageGrid;
    public ImageButton imageRefreshButton;
    public LottieAnimationView imageLottieView;
    public LottieAnimationView imageLottieAnimation;
    public SuggestionAdapter imageAdapter;
    /**
     * Assigned in onCreateView, and nearly every other method reads it, so none of them may run
     * before onCreateView.
     */
    public SuggestionViewModel viewModel;
    /**
     * The hosting activity's intent, captured in onCreateView; both redraw methods re-read its
     * "was_first_launch" extra on every call.
     */
    public Intent launchIntent;
    /**
     * Pending image count last read by refreshImages. It is stored before any check runs, so it
     * reflects the latest count even when the refresh is refused.
     */
    public int imageCount;
    public int imagePendingCount;
    public int videoPendingCount;
    public TextView videoTitleView;
    public TextView videoSubtitleView;
    public TextView videoEmptyMessageView;
    public ImageView videoEmptyIconOne;
    public ImageView videoEmptyIconTwo;
    public ImageView videoNoResultIcon;
    public boolean wasFirstLaunch = false;
    /**
     * Start of the 4000 ms cooldown that both refresh methods check. Because it starts at 0,
     * currentTimeMillis minus 0 is far above 4000, so the first check always passes.
     */
    public Long lastRefreshTime = 0L;
    /**
     * Most recent toast, kept so showToast can cancel it before showing the next one; this stops
     * messages from queuing up behind each other.
     */
    public Toast toast = null;

    /**
     * Applies a radius of 15 to a card container. onCreateView and onConfigurationChanged both
     * call it for the same three cards, so rounding survives a rebuild of the view tree.
     */
    public static void applyRoundedCorners(RoundedCornerConstraintLayout layout) {
        layout.setRoundedCorners(15);
    }

    /**
     * FileOperationHandler callback. It hands UpdateTaskRunner, with code 1 and this fragment, to
     * a new thread, so that work stays off the calling thread.
     */
    @Override
    public final void onOperationsDone() {
        new Thread(new UpdateTaskRunner(1, this)).start();
    }

    /**
     * Returns the same tag that the Log.d calls in this class use.
     */
    @Override
    public final String logTag() {
        return "m";
    }

    // Number of grid columns that fit in the card; only half the width is used when isPortrait is false.
    public final int computeColumnCount() {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Resources resources = getResources();
        // Margin and item width are converted from pixels to dp with the same density as the
        // screen width, so the division is unit-consistent. For example, widthPixels 1080 at
        // density 3 gives 360 dp; a 48 px margin is 16 dp, leaving 360 - 32 = 328 dp (164 dp in
        // landscape). With a 240 px item, 80 dp wide, that gives 328 / 80 = 4.1, and the int cast
        // truncates it to 4 columns.
        float dimension = resources.getDimension(R.dimen.page_margin) / displayMetrics.density;
        float availableWidth = ((float) displayMetrics.widthPixels / displayMetrics.density) - (2.0f * dimension);
        if (!ApplicationUtil.isPortrait(getContext())) {
            availableWidth /= 2.0f;
        }
        return (int) (availableWidth / (getResources().getDimension(R.dimen.vi_grid_view_item_width) / displayMetrics.density));
    }

    /**
     * Looks up every view of a freshly inflated layout into the fields and attaches the click and
     * animator listeners. It is called on the first inflate and again after a configuration
     * change, so the fields always point at the views currently on screen. It reads viewModel
     * through updateCardVisibility, so viewModel must already be set.
     */
    public final void bindViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.fragment_privacy_title);
        this.subtitleView = (TextView) view.findViewById(R.id.fragment_privacy_subtitle);
        this.emptyMessageView = (TextView) view.findViewById(R.id.fragment_suggestions_empty_message);
        this.countView = (TextView) view.findViewById(R.id.fragment_privacy_count);
        RoundedCornerConstraintLayout imagesCard = (RoundedCornerConstraintLayout) view.findViewById(R.id.fragments_image);
        String description = getContext().getResources().getString(R.string.description_images);
        imagesCard.setContentDescription(description);
        Button button = (Button) view.findViewById(R.id.view_secure_folder_images_button);
        button.setOnClickListener(new SuggestionEntryListener(this, 0));
        this.imageGrid = (GridView) view.findViewById(R.id.image_grid_view);
        this.imageEmptyIcon = (ImageView) view.findViewById(R.id.images_empty_icon);
        this.imageNoResultIcon = (ImageView) view.findViewById(R.id.images_no_result_icon);
        this.videoEmptyIcon = (ImageView) view.findViewById(R.id.video_empty_icon);
        this.imageRefreshButton = (ImageButton) view.findViewById(R.id.privacy_refresh_button);
        this.firstBannerCard = (RoundedCornerLinearLayout) view.findViewById(R.id.card_one);
        this.secondBannerCard = (RoundedCornerLinearLayout) view.findViewById(R.id.card_two);
        this.thirdBannerCard = (RoundedCornerLinearLayout) view.findViewById(R.id.card_three);
        this.fourthBannerCard = (RoundedCornerLinearLayout) view.findViewById(R.id.card_four);
        this.bannerDivider = (TextView) view.findViewById(R.id.card_divider);
        this.videoTitleView = (TextView) view.findViewById(R.id.fragment_privacy_title_video);
        this.videoSubtitleView = (TextView) view.findViewById(R.id.fragment_privacy_subtitle_videos);
        this.videoEmptyMessageView = (TextView) view.findViewById(R.id.fragment_suggestions_empty_message_videos);
        this.videoEmptyIconOne = (ImageView) view.findViewById(R.id.video_empty_icon_one);
        this.videoEmptyIconTwo = (ImageView) view.findViewById(R.id.video_empty_icon_two);
        this.videoNoResultIcon = (ImageView) view.findViewById(R.id.video_no_result_icon);
        this.videoGrid = (GridView) view.findViewById(R.id.video_grid_view);
        this.videoRefreshButton = (ImageButton) view.findViewById(R.id.privacy_refresh_button_video);
        Button button2 = (Button) view.findViewById(R.id.view_secure_folder_videos_button);
        button2.setOnClickListener(new SuggestionEntryListener(this, 1));
        Button button3 = (Button) view.findViewById(R.id.scene_identifier_open_button);
        button3.setOnClickListener(new SuggestionEntryListener(this, 2));
        // Must run after the banner cards and divider are looked up above, because
        // updateCardVisibility reads those fields.
        updateCardVisibility();
        this.imageRefreshButton.setOnClickListener(new SuggestionEntryListener(this, 3));
        // One listener instance serves both the loading animation and the lottie view of the image
        // card; kind 1 below does the same for videos.
        RefreshClickListener imageClickListener = new RefreshClickListener(this, 0);
        this.imageLottieAnimation = (LottieAnimationView) view.findViewById(R.id.privacy_refresh_button_loading);
        this.imageLottieAnimation.setOnClickListener(imageClickListener);
        LottieAnimationView imageLottieViewLocal = (LottieAnimationView) view.findViewById(R.id.lottie_privacy_refresh_button);
        this.imageLottieView = imageLottieViewLocal;
        imageLottieViewLocal.setOnClickListener(imageClickListener);
        LottieAnimationView imageLottieAnimLocal = this.imageLottieAnimation;
        // The swap listener is attached only to the loading animation, not to the second lottie
        // view.
        SwapAnimatorListener imageLoadingListener = new SwapAnimatorListener(this, 0);
        imageLottieAnimLocal.addAnimatorListener(imageLoadingListener);
        this.videoRefreshButton.setOnClickListener(new SuggestionEntryListener(this, 4));
        RefreshClickListener videoClickListener = new RefreshClickListener(this, 1);
        this.videoLottieAnimation = (LottieAnimationView) view.findViewById(R.id.privacy_refresh_button_video_loading);
        this.videoLottieAnimation.setOnClickListener(videoClickListener);
        LottieAnimationView videoLottieViewLocal = (LottieAnimationView) view.findViewById(R.id.lottie_privacy_refresh_button_videos);
        this.videoLottieView = videoLottieViewLocal;
        videoLottieViewLocal.setOnClickListener(videoClickListener);
        LottieAnimationView videoLottieAnimLocal = this.videoLottieAnimation;
        SwapAnimatorListener videoLoadingListener = new SwapAnimatorListener(this, 1);
        videoLottieAnimLocal.addAnimatorListener(videoLoadingListener);
    }

    /**
     * Validates an image refresh and, if every check passes, starts RefreshSuggestionsService. The
     * first check that fails shows a toast and calls setImageRefreshing(false), which sets state
     * 100 and redraws the card. The checks run in a fixed order, so a low battery is reported
     * before "nothing to retrieve" even when nothing is pending.
     */
    public final void refreshImages() {
        SuggestionViewModel privacySuggestionViewModel = this.viewModel;
        Context applicationContext = getActivity().getApplicationContext();
        // The count is logged with the event codes before any check runs, so a refused refresh is
        // still recorded.
        int countImages = privacySuggestionViewModel.suggestionSource.countPendingImages(applicationContext);
        this.imageCount = countImages;
        EventLogger.logWithValue(countImages, "200", "2001");
        int batteryLevel = ApplicationUtil.getBatteryLevel();
        boolean isChargerPlugged = ApplicationUtil.isChargerPlugged(getContext());
        Log.d("m", "isPlugged :" + isChargerPlugged);
        // The "nothing selected" toast appears only when the face count is 0 and the tag id list
        // is null or empty. A non-zero face count alone lets the refresh continue.
        if (this.viewModel.suggestionSource.getFaceCount() == 0) {
            List imageItems = this.viewModel.suggestionSource.tagIds;
            if ((imageItems == null ? 0 : imageItems.size()) == 0) {
                showToast(R.string.privacy_suggestion_nothing_selected);
                setImageRefreshing(false);
                return;
            }
        }
        // The 1,000,000-file limit applies only when no charger is plugged in. For example,
        // 1,500,000 pending unplugged shows the too-many toast; the same count while charging
        // moves on to the battery check, which refuses at 15 or below.
        if (this.imageCount > 1000000 && !isChargerPlugged) {
            showToast(R.string.account_preview_to_many_file_msg);
            setImageRefreshing(false);
        } else if (batteryLevel <= 15) {
            showToast(R.string.battery_level_low);
            setImageRefreshing(false);
        } else if (this.imageCount <= 0) {
            showToast(R.string.privacy_suggestion_nothing_to_retrieve);
            setImageRefreshing(false);
        } else if (System.currentTimeMillis() - this.lastRefreshTime.longValue() < 4000 && this.viewModel.getImageRefreshState() != 201) {
            // The cooldown is skipped when the image state is already 201, so a refresh that is
            // waiting to resume can start immediately.
            showToast(R.string.wait_message);
            setImageRefreshing(false);
        } else if (this.viewModel.getVideoRefreshState() == 101) {
            // While the video refresh is in state 101, no image service starts.
            // setImageRefreshing(true) instead records 201 and shows the resume message, so only
            // one of the two services runs at a time.
            setImageRefreshing(true);
        } else {
            // Visibility 8 is GONE and 0 is VISIBLE: the wand button is hidden and the loading
            // animation is shown and started in its place.
            this.imageRefreshButton.setVisibility(8);
            this.imageLottieAnimation.setVisibility(0);
            LottieAnimationView lottieAnimationView = this.imageLottieAnimation;
            lottieAnimationView.playAnimation();
            this.subtitleView.setVisibility(0);
            this.titleView.setText(R.string.privacy_suggestion_refreshing);
            if (this.imageCount == 0) {
                this.subtitleView.setText(R.string.privacy_suggestion_nothing_found);
            } else {
                TextView textView = this.subtitleView;
                Resources resources = getResources();
                int count = this.imageCount;
                Integer valueOf = Integer.valueOf(count);
                // getQuantityString picks the plural form from the count and inserts the same
                // count into the text.
                textView.setText(resources.getQuantityString(R.plurals.privacy_suggestion_retrieving_images_msg, count, new Object[]{valueOf}));
            }
            Intent intent = new Intent(getActivity(), RefreshSuggestionsService.class);
            getActivity();
            boolean refreshState = RefreshSuggestionsService.toastEnabled;
            // The service is started before state 101 is stored, and 101 is the value the other
            // refresh method checks for mutual exclusion.
            getActivity().startForegroundService(intent);
            this.viewModel.setImageRefreshState(101);
            this.imageRefreshButton.setImageResource(R.drawable.ic_ui_wand);
            Log.d("m", "refresh images started");
        }
    }

    /**
     * The video counterpart of refreshImages, with two differences. The "nothing selected" check
     * looks only at the video id list, ignoring face count and tag ids. It also shows a one-time
     * confirmation dialog before the first video refresh; on that path no service starts in this
     * call.
     */
    public final void refreshVideos() {
        SuggestionViewModel privacySuggestionViewModel = this.viewModel;
        Context applicationContext = getActivity().getApplicationContext();
        int countVideos = privacySuggestionViewModel.suggestionSource.countPendingVideos(applicationContext);
        this.videoCount = countVideos;
        EventLogger.logWithValue(countVideos, "200", "2008");
        int batteryLevel = ApplicationUtil.getBatteryLevel();
        boolean isChargerPlugged = ApplicationUtil.isChargerPlugged(getContext());
        Log.d("m", "isPlugged :" + isChargerPlugged);
        List videoItems = this.viewModel.suggestionSource.videoIds;
        // A null list counts as size 0, so a missing video id list is handled like an empty one.
        if ((videoItems == null ? 0 : videoItems.size()) == 0) {
            showToast(R.string.privacy_suggestion_nothing_selected);
            setVideoRefreshing(false);
        } else if (this.videoCount > 1000000 && !isChargerPlugged) {
            showToast(R.string.account_preview_to_many_file_msg);
            setVideoRefreshing(false);
        } else if (batteryLevel <= 15) {
            showToast(R.string.battery_level_low);
            setVideoRefreshing(false);
        } else if (this.videoCount <= 0) {
            showToast(R.string.privacy_suggestion_nothing_to_retrieve_video);
            setVideoRefreshing(false);
        } else if (System.currentTimeMillis() - this.lastRefreshTime.longValue() < 4000 && this.viewModel.getVideoRefreshState() != 201) {
            // The cooldown is skipped when the video state is already 201.
            showToast(R.string.wait_message);
            setVideoRefreshing(false);
        } else if (!((SharedPreferences) ((TaggedDelegate) this.viewModel.preferences.value).target).getBoolean("first_video_refresh", false)) {
            // The dialog is shown while the "first_video_refresh" key, read from the
            // SharedPreferences held by the view model, is false or absent. The positive button
            // goes to FirstVideoRefreshConfirmListener with the default preferences; the negative
            // button and cancelling only close the dialog.
            AppPreferences preferences = DefaultPreferences.getPreferences();
            String resources = requireContext().getResources().getString(R.string.privacy_suggestion_refresh_process_heading);
            String resources2 = requireContext().getResources().getString(R.string.privacy_suggestion_refresh_videos_dialog_msg);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(resources);
            builder.setMessage(resources2);
            FirstVideoRefreshConfirmListener confirmListener = new FirstVideoRefreshConfirmListener(this, preferences);
            builder.setPositiveButton(R.string.privacy_suggestion_refresh_videos_dialog_button, confirmListener);
            DialogClickListener listener = new DialogClickListener();
            builder.setNegativeButton(R.string.cancel, listener);
            builder.setCancelable(true);
            AlertDialog create = builder.create();
            create.show();
            // AlertDialog buttons exist only once the dialog has been shown, so the colours are
            // applied after show().
            create.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.item_selected_yellow_color));
            create.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.item_selected_yellow_color));
        } else if (this.viewModel.getImageRefreshState() == 101) {
            // While the image refresh is in state 101, the video service does not start; state 201
            // and the resume text are shown instead.
            setVideoRefreshing(true);
        } else {
            this.videoRefreshButton.setVisibility(8);
            this.videoLottieAnimation.setVisibility(0);
            LottieAnimationView lottieAnimationView = this.videoLottieAnimation;
            lottieAnimationView.playAnimation();
            this.videoSubtitleView.setVisibility(0);
            this.videoTitleView.setText(R.string.privacy_suggestion_refreshing_videos);
            if (this.videoCount == 0) {
                this.videoSubtitleView.setText(R.string.privacy_suggestion_nothing_found);
            } else {
                TextView textView = this.videoSubtitleView;
                Resources resources3 = getResources();
                int count = this.videoCount;
                Integer valueOf = Integer.valueOf(count);
                textView.setText(resources3.getQuantityString(R.plurals.privacy_suggestion_retrieving_video_msg, count, new Object[]{valueOf}));
            }
            Intent intent = new Intent(getActivity(), RefreshVideoSuggestionsService.class);
            // The state changes to 101 after the service is started, mirroring refreshImages.
            getActivity().startForegroundService(intent);
            this.viewModel.setVideoRefreshState(101);
            this.videoRefreshButton.setImageResource(R.drawable.ic_ui_wand);
            Log.d("m", "refresh videos started");
        }
    }

    /**
     * Redraws the image card in three steps. First it picks one of three layouts from the cached
     * suggestions: first-launch empty, empty, or a grid. Next it picks the refresh-status area
     * from the image refresh state. Last it updates the total selection count. The cached list may
     * be absent; a null list is treated like an empty one.
     */
    public final void refreshViews() {
        List list;
        Log.d("m", "refreshViews Called");
        Intent intent = this.launchIntent;
        if (intent != null) {
            // The extra defaults to false, and wasFirstLaunch keeps its previous value when there
            // is no launch intent.
            this.wasFirstLaunch = intent.getBooleanExtra("was_first_launch", false);
        }
        SuggestionViewModel privacySuggestionViewModel = this.viewModel;
        CachedSuggestions cached = privacySuggestionViewModel.imageSuggestions;
        if (cached != null) {
            list = (List) cached.suggestions;
        } else {
            list = null;
        }
        long checkTime = this.viewModel.imageCheckTime;
        // On a first launch with no suggestions, both image empty icons are shown; the plain empty
        // case below hides them and shows videoEmptyIcon instead.
        if (this.wasFirstLaunch && (list == null || list.isEmpty())) {
            this.titleView.setText(R.string.privacy_suggestion_empty_title_first);
            this.imageGrid.setVisibility(8);
            this.imageEmptyIcon.setVisibility(0);
            this.imageNoResultIcon.setVisibility(0);
            this.emptyMessageView.setText(R.string.privacy_suggestion_images_empty_message_first);
        } else if (list == null || list.isEmpty()) {
            this.titleView.setText(R.string.privacy_suggestion_empty_title);
            this.imageEmptyIcon.setVisibility(8);
            this.imageNoResultIcon.setVisibility(8);
            this.imageGrid.setVisibility(8);
            this.videoEmptyIcon.setVisibility(0);
            this.emptyMessageView.setText(R.string.privacy_suggestion_images_empty_message_first);
        } else {
            this.titleView.setText(R.string.privacy_suggestion_title);
            this.imageGrid.setVisibility(0);
            this.imageEmptyIcon.setVisibility(8);
            this.imageNoResultIcon.setVisibility(8);
            this.videoEmptyIcon.setVisibility(8);
            this.emptyMessageView.setText(R.string.privacy_suggestion_images_empty_message);
            // The adapter is kept in a static field on SuggestionAdapter and created lazily with
            // kind 0. Later redraws, including those after a configuration change, reuse the same
            // instance and only replace its data.
            if (SuggestionAdapter.imageAdapter == null) {
                SuggestionAdapter.imageAdapter = new SuggestionAdapter(0);
            }
            this.imageAdapter = SuggestionAdapter.imageAdapter;
            int computeColumnCount = computeColumnCount();
            // The column count is capped at 4; for example, a computed 6 becomes 4.
            if (computeColumnCount > 4) {
                computeColumnCount = 4;
            }
            SuggestionAdapter adapter = this.imageAdapter;
            adapter.visibleCount = computeColumnCount;
            // The context is reset to the current activity on every redraw, because the shared
            // adapter can outlive an earlier activity.
            adapter.context = getActivity();
            int itemCount = list.size();
            adapter.totalCount = itemCount;
            // totalCount keeps the full list size while items holds at most visibleCount entries.
            // For example, 7 suggestions and 4 columns give totalCount 7 and items 0..3. subList
            // is a view of the cached list, not a copy.
            int columnCount = adapter.visibleCount;
            // Only the first row of suggestions is shown
            adapter.items = list.subList(0, itemCount > columnCount ? columnCount : itemCount);
            // The grid's column count matches the adapter's visibleCount, so the shown items fill
            // exactly one row.
            this.imageGrid.setNumColumns(computeColumnCount);
            this.imageGrid.setAdapter(this.imageAdapter);
            // Notifying is needed because the same adapter object may already be attached with
            // older items.
            this.imageAdapter.notifyDataSetChanged();
        }
        // The wand icon is reset first; setImageRefreshing(true) below switches it to the disabled
        // icon.
        this.imageRefreshButton.setImageResource(R.drawable.ic_ui_wand);
        // State 201 shows the resume message. Otherwise the running layout is used only when three
        // things hold: the view model reports a running refresh, the service is running, and
        // pending images are non-zero. Failing that, a last-retrieved time above 0 shows its
        // timestamp; with none, the subtitle is hidden.
        if (this.viewModel.getImageRefreshState() == 201) {
            setImageRefreshing(true);
        } else if (this.viewModel.isImageRefreshRunning() && SuggestionViewModel.isImageServiceRunning() && this.viewModel.suggestionSource.countPendingImages(getContext()) != 0) {
            // Reaching this branch re-establishes state 101, for example after the fragment is
            // recreated while the service is still running.
            this.viewModel.setImageRefreshState(101);
            this.subtitleView.setVisibility(0);
            this.titleView.setText(R.string.privacy_suggestion_refreshing);
            this.imageRefreshButton.setVisibility(8);
            this.imageLottieAnimation.setVisibility(8);
            this.imageLottieView.setVisibility(0);
            SuggestionViewModel privacySuggestionViewModel2 = this.viewModel;
            int countImages = privacySuggestionViewModel2.suggestionSource.countPendingImages(getContext());
            // When the stored imageCount is under 20, the fresh pending count is posted to the
            // imageCount LiveData. That LiveData is observed with SuggestionObserver code 2, and
            // postValue delivers asynchronously.
            if (this.imageCount < 20) {
                this.viewModel.suggestionSource.imageCount.postValue(countImages);
            }
            this.subtitleView.setText(getResources().getQuantityString(R.plurals.privacy_suggestion_retrieving_images_msg, countImages, new Object[]{Integer.valueOf(countImages)}));
        } else if (checkTime > 0) {
            this.subtitleView.setVisibility(0);
            this.subtitleView.setText(String.format(getString(R.string.privacy_suggestion_last_retrieved_msg), ApplicationUtil.formatTimestamp(checkTime)));
            this.imageLottieView.setVisibility(8);
            this.imageLottieAnimation.setVisibility(8);
            this.imageRefreshButton.setVisibility(0);
        } else {
            // 4 is INVISIBLE, which keeps the subtitle's space in the layout, unlike 8 (GONE).
            this.subtitleView.setVisibility(4);
            this.imageLottieView.setVisibility(8);
            this.imageLottieAnimation.setVisibility(8);
            this.imageRefreshButton.setVisibility(0);
        }
        SuggestionViewModel privacySuggestionViewModel3 = this.viewModel;
        List imageItems = privacySuggestionViewModel3.suggestionSource.tagIds;
        int size = imageItems == null ? 0 : imageItems.size();
        List videoItems = privacySuggestionViewModel3.suggestionSource.videoIds;
        int size2 = videoItems != null ? videoItems.size() : 0;
        Resources resources = getResources();
        int pendingSize = this.viewModel.suggestionSource.getFaceCount();
        // The count shown is tag ids plus video ids plus the face count. For example, 3 + 2 + 1
        // gives 6, which chooses the plural form and fills the placeholder.
        int sum = size + size2 + pendingSize;
        Integer valueOf = Integer.valueOf(sum);
        this.countView.setText(resources.getQuantityString(R.plurals.app_suggestion_permission_item_selection_count_format2, sum, new Object[]{valueOf}));
        // When nothing is pending, the state is forced to 100 after drawing. This affects the next
        // call; the status area above was already drawn from the earlier state.
        if (this.viewModel.suggestionSource.countPendingImages(getContext()) == 0) {
            this.viewModel.setImageRefreshState(100);
        }
        Log.d("m", "tagSelectionCount refreshView" + (size2 + size) + " " + pendingSize);
    }

    /**
     * Video counterpart of refreshViews. The running branch does not require a non-zero pending
     * count, and shows "nothing found" when that count is 0. This method also never resets the
     * video state to 100 at the end.
     */
    public final void refreshVideoViews() {
        List list;
        Log.d("m", "refreshViews_videos Called");
        Intent intent = this.launchIntent;
        if (intent != null) {
            this.wasFirstLaunch = intent.getBooleanExtra("was_first_launch", false);
        }
        SuggestionViewModel privacySuggestionViewModel = this.viewModel;
        CachedSuggestions cached = privacySuggestionViewModel.videoSuggestions;
        if (cached != null) {
            list = (List) cached.suggestions;
        } else {
            list = null;
        }
        long checkTime = this.viewModel.videoCheckTime;
        // The first-launch empty layout shows both video empty icons; the plain empty layout hides
        // them and shows the no-result icon.
        if (this.wasFirstLaunch && (list == null || list.isEmpty())) {
            this.videoTitleView.setText(R.string.privacy_suggestion_empty_title_first_video);
            this.videoGrid.setVisibility(8);
            this.videoEmptyIconOne.setVisibility(0);
            this.videoEmptyIconTwo.setVisibility(0);
            this.videoEmptyMessageView.setText(R.string.privacy_suggestion_videos_empty_message_first);
        } else if (list == null || list.isEmpty()) {
            this.videoTitleView.setText(R.string.privacy_suggestion_empty_title_video);
            this.videoEmptyIconOne.setVisibility(8);
            this.videoEmptyIconTwo.setVisibility(8);
            this.videoGrid.setVisibility(8);
            this.videoNoResultIcon.setVisibility(0);
            this.videoEmptyMessageView.setText(R.string.privacy_suggestion_videos_empty_message_first);
        } else {
            this.videoTitleView.setText(R.string.privacy_suggestion_title_video);
            this.videoGrid.setVisibility(0);
            this.videoEmptyIconOne.setVisibility(8);
            this.videoEmptyIconTwo.setVisibility(8);
            this.videoNoResultIcon.setVisibility(8);
            this.videoEmptyMessageView.setText(R.string.privacy_suggestion_images_empty_message_video);
            // The shared video adapter is created lazily with kind 1 and reused like the image
            // adapter.
            if (SuggestionAdapter.videoAdapter == null) {
                SuggestionAdapter.videoAdapter = new SuggestionAdapter(1);
            }
            this.videoAdapter = SuggestionAdapter.videoAdapter;
            int computeColumnCount = computeColumnCount();
            // Capped at 4 columns, exactly as in the image card.
            if (computeColumnCount > 4) {
                computeColumnCount = 4;
            }
            SuggestionAdapter adapter = this.videoAdapter;
            adapter.visibleCount = computeColumnCount;
            adapter.context = getActivity();
            int itemCount = list.size();
            adapter.totalCount = itemCount;
            // For example, 2 videos with 4 columns gives items 0..1, so the row is not filled.
            int columnCount = adapter.visibleCount;
            // Only the first row of suggestions is shown
            adapter.items = list.subList(0, itemCount > columnCount ? columnCount : itemCount);
            this.videoGrid.setNumColumns(computeColumnCount);
            this.videoGrid.setAdapter(this.videoAdapter);
            this.videoAdapter.notifyDataSetChanged();
        }
        this.videoRefreshButton.setImageResource(R.drawable.ic_ui_wand);
        // State 201 keeps the resume message; a running refresh whose service is alive restores
        // state 101 and the lottie view.
        if (this.viewModel.getVideoRefreshState() == 201) {
            setVideoRefreshing(true);
        } else if (this.viewModel.isVideoRefreshRunning() && SuggestionViewModel.isVideoServiceRunning()) {
            this.viewModel.setVideoRefreshState(101);
            this.videoSubtitleView.setVisibility(0);
            this.videoTitleView.setText(R.string.privacy_suggestion_refreshing_videos);
            this.videoRefreshButton.setVisibility(8);
            this.videoLottieAnimation.setVisibility(8);
            this.videoLottieView.setVisibility(0);
            SuggestionViewModel privacySuggestionViewModel2 = this.viewModel;
            Context applicationContext = getContext();
            int countVideos = privacySuggestionViewModel2.suggestionSource.countPendingVideos(applicationContext);
            // The fresh count is posted only when the stored videoCount is under 20; that LiveData
            // is observed with SuggestionObserver code 3.
            if (this.videoCount < 20) {
                this.viewModel.suggestionSource.videoCount.postValue(countVideos);
            }
            // Zero pending videos shows the "nothing found" text instead of a plural message with
            // 0.
            if (countVideos == 0) {
                this.videoSubtitleView.setText(R.string.privacy_suggestion_nothing_found);
            } else {
                this.videoSubtitleView.setText(getResources().getQuantityString(R.plurals.privacy_suggestion_retrieving_video_msg, countVideos, new Object[]{Integer.valueOf(countVideos)}));
            }
        } else if (checkTime > 0) {
            this.videoSubtitleView.setVisibility(0);
            this.videoSubtitleView.setText(String.format(getString(R.string.privacy_suggestion_video_last_retrieved_msg), ApplicationUtil.formatTimestamp(checkTime)));
            this.videoLottieView.setVisibility(8);
            this.videoLottieAnimation.setVisibility(8);
            this.videoRefreshButton.setVisibility(0);
        } else {
            // INVISIBLE keeps the subtitle's space when no last-retrieved time exists.
            this.videoSubtitleView.setVisibility(4);
            this.videoLottieView.setVisibility(8);
            this.videoLottieAnimation.setVisibility(8);
            this.videoRefreshButton.setVisibility(0);
        }
        SuggestionViewModel privacySuggestionViewModel3 = this.viewModel;
        List list2 = privacySuggestionViewModel3.suggestionSource.tagIds;
        int size = 0;
        int size2 = list2 == null ? 0 : list2.size();
        List list3 = privacySuggestionViewModel3.suggestionSource.videoIds;
        if (list3 != null) {
            size = list3.size();
        }
        Resources resources = getResources();
        int pendingSize = this.viewModel.suggestionSource.getFaceCount();
        // Same sum as in refreshViews, so the count reads the same whichever card redrew last.
        int sum = size2 + size + pendingSize;
        Integer valueOf = Integer.valueOf(sum);
        this.countView.setText(resources.getQuantityString(R.plurals.app_suggestion_permission_item_selection_count_format2, sum, new Object[]{valueOf}));
        Log.d("m", "tagSelectionCount refreshView_videos" + (size + size2) + " " + pendingSize);
    }

    /**
     * Shows or hides each of the four banner cards, using 0 for VISIBLE and 8 for GONE. All four
     * cards share the button and title ids, so each card's views are looked up inside that card.
     * Listeners are rebuilt on each call, with BannerButtonListener codes tied to the card. The
     * divider is set by the third block, then may be overwritten by the fourth and finally by the
     * badge check.
     */
    public final void updateCardVisibility() {
        // The first banner needs all four conditions: the launch count is in the list, the image
        // banner is not closed, no image refresh is running, and an image analysis time exists.
        if (this.viewModel.isInLaunchCountList() && !this.viewModel.imageBannerClosed && !this.viewModel.isImageRefreshRunning() && this.viewModel.suggestionSource.getImageLastAnalyzedTime(getContext()) > 0) {
            this.firstBannerCard.setVisibility(0);
            RoundedCornerLinearLayout roundedCornerLinearLayout = this.firstBannerCard;
            this.firstPrimaryButton = (Button) roundedCornerLinearLayout.findViewById(R.id.positive_btn);
            this.firstSecondaryButton = (Button) roundedCornerLinearLayout.findViewById(R.id.negative_btn);
            roundedCornerLinearLayout.setRoundedCorners(15);
            this.firstPrimaryButton.setOnClickListener(new BannerButtonListener(this, roundedCornerLinearLayout, 6));
            this.firstSecondaryButton.setOnClickListener(new BannerButtonListener(this, roundedCornerLinearLayout, 7));
        } else {
            this.firstBannerCard.setVisibility(8);
        }
        // The second banner follows the same pattern for videos but needs a non-zero total video
        // suggestion count, and its title text is replaced.
        if (this.viewModel.isInLaunchCountList() && !this.viewModel.videoBannerClosed && !this.viewModel.isVideoRefreshRunning() && this.viewModel.getTotalVideoSuggestionCount() > 0) {
            this.secondBannerCard.setVisibility(0);
            RoundedCornerLinearLayout roundedCornerLinearLayout2 = this.secondBannerCard;
            this.secondPrimaryButton = (Button) roundedCornerLinearLayout2.findViewById(R.id.positive_btn);
            this.secondSecondaryButton = (Button) roundedCornerLinearLayout2.findViewById(R.id.negative_btn);
            // The title is looked up inside the second card so that only that card's shared title
            // view changes.
            TextView view = (TextView) roundedCornerLinearLayout2.findViewById(R.id.card_title);
            view.setText(R.string.privacy_identify_video_text);
            roundedCornerLinearLayout2.setRoundedCorners(15);
            this.secondPrimaryButton.setOnClickListener(new BannerButtonListener(this, roundedCornerLinearLayout2, 0));
            this.secondSecondaryButton.setOnClickListener(new BannerButtonListener(this, roundedCornerLinearLayout2, 5));
        } else {
            this.secondBannerCard.setVisibility(8);
        }
        // The third banner applies only without a party tag and with a sufficient service version.
        // Bit 1 of the social update value hides the card, and bit 2 hides the divider. For
        // example, value 2 shows the card (2 & 1 = 0) and hides the divider (2 & 2 = 2).
        if (!this.viewModel.hasPartyTag() && ApplicationUtil.isServiceVersionAtLeast()) {
            if ((this.viewModel.getSocialUpdateValue() & 1) == 0) {
                this.thirdBannerCard.setVisibility(0);
                RoundedCornerLinearLayout base = this.thirdBannerCard;
                this.thirdPrimaryButton = (Button) base.findViewById(R.id.positive_btn);
                this.thirdSecondaryButton = (Button) base.findViewById(R.id.negative_btn);
                this.thirdBannerTitle = (TextView) base.findViewById(R.id.card_title);
                base.setRoundedCorners(15);
                this.thirdBannerTitle.setText(R.string.privacy_process_05_body1);
                this.thirdSecondaryButton.setText(R.string.privacy_app_label);
                this.thirdPrimaryButton.setOnClickListener(new BannerButtonListener(this, base, 3));
                this.thirdSecondaryButton.setOnClickListener(new BannerButtonListener(this, base, 4));
            } else {
                this.thirdBannerCard.setVisibility(8);
            }
            if ((this.viewModel.getSocialUpdateValue() & 2) == 0) {
                this.bannerDivider.setVisibility(0);
            } else {
                this.bannerDivider.setVisibility(8);
            }
        } else {
            this.thirdBannerCard.setVisibility(8);
            this.bannerDivider.setVisibility(8);
        }
        // The fourth banner needs at least one of the id-card or sensitive-video tags to be
        // missing, plus a launch-count milestone. It reads bits 1 and 2 of the id-card update
        // value the same way as the third banner.
        if ((!this.viewModel.hasIdCardTag() || !this.viewModel.hasSensitiveVideoTag()) && this.viewModel.isLaunchCountMilestone()) {
            if ((this.viewModel.getIdCardUpdateValue() & 1) == 0) {
                this.fourthBannerCard.setVisibility(0);
                RoundedCornerLinearLayout base2 = this.fourthBannerCard;
                this.fourthPrimaryButton = (Button) base2.findViewById(R.id.positive_btn);
                this.fourthSecondaryButton = (Button) base2.findViewById(R.id.negative_btn);
                this.fourthBannerTitle = (TextView) base2.findViewById(R.id.card_title);
                base2.setRoundedCorners(15);
                this.fourthBannerTitle.setText(R.string.scene_identification_suggestion_02_body);
                this.fourthSecondaryButton.setText(R.string.btn_set_up_later);
                this.fourthPrimaryButton.setOnClickListener(new BannerButtonListener(this, base2, 1));
                this.fourthSecondaryButton.setOnClickListener(new BannerButtonListener(this, base2, 2));
            } else {
                this.fourthBannerCard.setVisibility(8);
            }
            // This overwrites whatever divider visibility the third block chose.
            if ((this.viewModel.getIdCardUpdateValue() & 2) == 0) {
                this.bannerDivider.setVisibility(0);
            } else {
                this.bannerDivider.setVisibility(8);
            }
        } else {
            this.fourthBannerCard.setVisibility(8);
            this.bannerDivider.setVisibility(8);
        }
        // Without a required new badge, the divider is hidden regardless of the blocks above.
        if (!this.viewModel.isNewBadgeRequired()) {
            this.bannerDivider.setVisibility(8);
        }
    }

    /**
     * Cancels any toast still shown from this fragment, then shows a short one (duration 0 is
     * LENGTH_SHORT) and keeps it for the next call.
     */
    public final void showToast(int messageId) {
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }
        Toast toast2 = Toast.makeText(getContext(), messageId, 0);
        this.toast = toast2;
        toast2.show();
    }

    /**
     * Logs the event and sets the divider, then opens IdentifierActivity with "scene_identifier"
     * set to true and "highlight_identifiers" taken from the argument.
     */
    public final void openBannerAction(boolean identifier) {
        EventLogger.logEvent("200", "2004");
        if ((this.viewModel.getSocialUpdateValue() & 2) == 0) {
            this.bannerDivider.setVisibility(8);
        }
        // Bit 2 of the id-card update value decides the final divider state: set shows it, clear
        // hides it. This happens after the social-value check above.
        int idCardFlag = this.viewModel.getIdCardUpdateValue() & 2;
        if (idCardFlag != 0) {
            this.bannerDivider.setVisibility(0);
        }
        if (idCardFlag == 0) {
            this.bannerDivider.setVisibility(8);
        }
        FileUtil.logDebug("m", "startSceneIdentifier");
        Intent intent = new Intent(getActivity(), IdentifierActivity.class);
        intent.putExtra("scene_identifier", true);
        intent.putExtra("highlight_identifiers", identifier);
        startActivity(intent);
    }

    /**
     * true records state 201, disables the wand icon and shows the resume texts without a full
     * redraw. false records state 100 and calls refreshViews, which then picks the layout from its
     * other checks.
     */
    public final void setImageRefreshing(boolean refreshing) {
        if (refreshing) {
            this.viewModel.setImageRefreshState(201);
            this.imageRefreshButton.setImageResource(R.drawable.ic_ui_wand_disabled);
            this.subtitleView.setVisibility(0);
            this.subtitleView.setText(R.string.privacy_suggestion_refresh_msg);
            this.titleView.setText(R.string.privacy_suggestion_resume_message);
            return;
        }
        this.viewModel.setImageRefreshState(100);
        refreshViews();
    }

    /**
     * Same contract for the video card: true stores 201 with resume texts, false stores 100 and
     * redraws through refreshVideoViews.
     */
    public final void setVideoRefreshing(boolean refreshing) {
        if (refreshing) {
            this.viewModel.setVideoRefreshState(201);
            this.videoRefreshButton.setImageResource(R.drawable.ic_ui_wand_disabled);
            this.videoSubtitleView.setVisibility(0);
            this.videoSubtitleView.setText(R.string.privacy_suggestion_resuming_msg);
            this.videoTitleView.setText(R.string.privacy_suggestion_resume_message_videos);
            return;
        }
        this.viewModel.setVideoRefreshState(100);
        refreshVideoViews();
    }

    /**
     * Rebuilds the view tree in place: it clears the fragment's root view and inflates the layout
     * into it, attached, because a root is passed. It then rounds the three cards, rebinds every
     * field and listener to the new views, and redraws both cards. The root returned by getView
     * must be a ViewGroup.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup parent = (ViewGroup) getView();
        parent.removeAllViewsInLayout();
        View view = inflater.inflate(R.layout.signature_fragment, parent);
        RoundedCornerConstraintLayout constraintLayout = (RoundedCornerConstraintLayout) view.findViewById(R.id.fragment_app_usage_constraint_layout);
        RoundedCornerConstraintLayout constraintLayout2 = (RoundedCornerConstraintLayout) view.findViewById(R.id.videos);
        RoundedCornerConstraintLayout constraintLayout3 = (RoundedCornerConstraintLayout) view.findViewById(R.id.fragments_image);
        applyRoundedCorners(constraintLayout);
        applyRoundedCorners(constraintLayout2);
        applyRoundedCorners(constraintLayout3);
        bindViews(view);
        refreshViews();
        refreshVideoViews();
    }

    /**
     * Inflates without attaching, since the fragment framework attaches the returned view. The
     * view model must be fully set up first: context, suggestion source, both last-analyzed times
     * and reset states. bindViews runs last because updateCardVisibility reads the view model.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.signature_fragment, container, false);
        RoundedCornerConstraintLayout constraintLayout = (RoundedCornerConstraintLayout) inflatedView.findViewById(R.id.fragment_app_usage_constraint_layout);
        RoundedCornerConstraintLayout constraintLayout2 = (RoundedCornerConstraintLayout) inflatedView.findViewById(R.id.videos);
        RoundedCornerConstraintLayout constraintLayout3 = (RoundedCornerConstraintLayout) inflatedView.findViewById(R.id.fragments_image);
        applyRoundedCorners(constraintLayout);
        applyRoundedCorners(constraintLayout2);
        applyRoundedCorners(constraintLayout3);
        this.launchIntent = getActivity().getIntent();
        SuggestionViewModel vm = (SuggestionViewModel) new IndexedStore(this).getViewModel(SuggestionViewModel.class);
        this.viewModel = vm;
        vm.context = getActivity().getApplicationContext();
        vm.suggestionSource = AppUtils.getEngineModel();
        vm.imageCheckTime = vm.suggestionSource.getImageLastAnalyzedTime(vm.context);
        Context context = vm.context;
        vm.videoCheckTime = vm.suggestionSource.getVideoLastAnalyzedTime(context);
        vm.resetRefreshStates();
        // Observers use this fragment as lifecycle owner, so LiveData stops delivering once it is
        // destroyed. Codes 0 to 4 route the image result, video result, the two pending counts and
        // moved files.
        vm.imageResult.observe(this, new SuggestionObserver(this, 0));
        vm.videoResult.observe(this, new SuggestionObserver(this, 1));
        vm.suggestionSource.imageCount.observe(this, new SuggestionObserver(this, 2));
        vm.suggestionSource.videoCount.observe(this, new SuggestionObserver(this, 3));
        vm.filesMoved.observe(this, new SuggestionObserver(this, 4));
        bindViews(inflatedView);
        return inflatedView;
    }

    /**
     * Besides releasing the receiver, it sets both result LiveData values to FALSE. onDestroy runs
     * on the main thread, as setValue requires.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // File operations that end after this screen are no longer reported to it
        MoveToSecureFolderCompletedReceiver.release(this);
        this.viewModel.imageResult.setValue(Boolean.FALSE);
        this.viewModel.videoResult.setValue(Boolean.FALSE);
    }

    /**
     * Runs on every start. It hides the third or fourth banner when its update value is below 3
     * and its tag exists, then starts two RefreshLauncher threads (kinds 0 and 1). It resets the
     * states, requests new suggestions and redraws everything before registering listeners.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.viewModel.getSocialUpdateValue() < 3 && this.viewModel.hasPartyTag()) {
            this.thirdBannerCard.setVisibility(8);
            this.bannerDivider.setVisibility(8);
        }
        if (this.viewModel.getIdCardUpdateValue() < 3 && this.viewModel.hasIdCardTag()) {
            this.fourthBannerCard.setVisibility(8);
            this.bannerDivider.setVisibility(8);
        }
        // Each launcher runs on its own new thread, so this method does not wait for them.
        new Thread(new RefreshLauncher(this, 0)).start();
        new Thread(new RefreshLauncher(this, 1)).start();
        this.viewModel.resetRefreshStates();
        this.viewModel.refreshImageSuggestions();
        this.viewModel.refreshVideoSuggestions();
        Log.d("m", "call from onStart");
        refreshViews();
        refreshVideoViews();
        // Runs after the redraws, so the banners reflect the refreshed view model.
        updateCardVisibility();
        SuggestionViewModel privacySuggestionViewModel = this.viewModel;
        // Listen for refresh notifications from the suggestion service
        if (privacySuggestionViewModel.imageRefreshObserver == null || privacySuggestionViewModel.videoRefreshObserver == null) {
            // Both handlers use the main looper, so observer callbacks are handled on the UI
            // thread. Kind 0 is for images and kind 1 for videos.
            Looper mainLooper = Looper.getMainLooper();
            RefreshHandler handler = new RefreshHandler(this, mainLooper, 0);
            Looper mainLooper2 = Looper.getMainLooper();
            RefreshHandler handler2 = new RefreshHandler(this, mainLooper2, 1);
            Context context = getContext();
            SettingsObserver settingsObserver = new SettingsObserver(handler);
            // The observers are registered on the application context's resolver with descendants
            // included, and kept on the view model so onStop can unregister them later.
            getContext().getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/refresh_image_privacy_suggestion"), true, settingsObserver);
            Context context2 = getContext();
            SettingsObserver settingsObserver2 = new SettingsObserver(handler2);
            getContext().getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/refresh_video_privacy_suggestion"), true, settingsObserver2);
            privacySuggestionViewModel.imageRefreshObserver = settingsObserver;
            privacySuggestionViewModel.videoRefreshObserver = settingsObserver2;
        }
        // The receiver is a lazily created singleton; pointing moveHandler at this fragment routes
        // completed file operations to onOperationsDone.
        if (MoveToSecureFolderCompletedReceiver.instance == null) {
            MoveToSecureFolderCompletedReceiver.instance = new MoveToSecureFolderCompletedReceiver();
        }
        MoveToSecureFolderCompletedReceiver.instance.moveHandler = this;
    }

    /**
     * Refreshes both adapters if they exist. The content observers are removed only when both
     * refresh states are 100, so notifications from a running refresh still arrive while the
     * fragment is stopped.
     */
    @Override
    public final void onStop() {
        super.onStop();
        BaseAdapter imageAdapter2 = this.imageAdapter;
        if (imageAdapter2 != null) {
            imageAdapter2.notifyDataSetChanged();
        }
        BaseAdapter videoAdapter2 = this.videoAdapter;
        if (videoAdapter2 != null) {
            videoAdapter2.notifyDataSetChanged();
        }
        if (this.viewModel.getVideoRefreshState() == 100 && this.viewModel.getImageRefreshState() == 100) {
            SuggestionViewModel privacySuggestionViewModel = this.viewModel;
            privacySuggestionViewModel.context.getApplicationContext().getContentResolver().unregisterContentObserver(privacySuggestionViewModel.imageRefreshObserver);
            privacySuggestionViewModel.context.getApplicationContext().getContentResolver().unregisterContentObserver(privacySuggestionViewModel.videoRefreshObserver);
            // Clearing both references lets the next onStart register new observers.
            privacySuggestionViewModel.videoRefreshObserver = null;
            privacySuggestionViewModel.imageRefreshObserver = null;
        }
    }
}
