/*
 * Click handler for the video picker's main action button and its two tabs, with the action number
 * chosen at construction. The button checks whether FileOperationsHandler is running, then asks
 * the activity for the confirm or remove dialog or shows a toast. Each tab action sets the view
 * model's tabIndex, selects the tab and logs an event. It then stores a new fragment and its tag
 * in the activity's pendingCallback and pendingTitle, and replaces the tab container with that
 * fragment.
 */
package app.suggestion;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Toast;

import app.logging.EventLogger;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

/**
 * Handles three buttons. Tab 0 opens the dialog for the current mode, tab 1 shows the suggested
 * tab, and any other value shows the all-videos tab.
 */
public final class VideoPickerClickListener implements View.OnClickListener {
    public final int action;
    public final VideoSuggestionActivity activity;


    public VideoPickerClickListener(VideoSuggestionActivity videoSuggestionActivity, int action) {
        this.action = action;
        this.activity = videoSuggestionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VideoSuggestionActivity videoSuggestionActivity = this.activity;
                boolean openForRemove = videoSuggestionActivity.openForRemove;
                EventLogger.logEvent("2801", "2911", -1);
                // While FileOperationsHandler is not running, the dialog for the current mode
                // opens. While it runs, remove mode still opens its dialog, but the other mode
                // only shows a centred toast.
                if (!ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                    if (!videoSuggestionActivity.openForRemove) {
                        videoSuggestionActivity.showConfirmDialog();
                        return;
                    } else {
                        videoSuggestionActivity.showRemoveDialog();
                        return;
                    }
                }
                if (videoSuggestionActivity.openForRemove) {
                    videoSuggestionActivity.showRemoveDialog();

                } else {
                    CharSequence title = videoSuggestionActivity.getString(2131951859);
                    SpannableString spannableString = new SpannableString(title);
                    // The span ends at length minus 1 and its end is exclusive, so the last
                    // character lies outside it. For a 10-character text, the span covers
                    // characters 0 to 8.
                    spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, title.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    Toast.makeText(videoSuggestionActivity, spannableString, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;

            case 1:
                videoSuggestionActivity = this.activity;
                // tabIndex is set to the index of the tab being shown: 0 here, 1 for the
                // all-videos tab.
                videoSuggestionActivity.viewModel.tabIndex = 0;
                videoSuggestionActivity.selectFirstTab();
                // The logged value is the engine's total suggestion count at the moment the tab is
                // chosen.
                EventLogger.logWithValue(videoSuggestionActivity.viewModel.engine.getTotalVideoSuggestionCount(), "270", "2701");
                // The tag given here is the one later looked up by name. VideoDialogClickListener finds
                // the all-videos grid by "all_videos_fragment".
                videoSuggestionActivity.pendingCallback = new VideoCategoriesFragment(0, videoSuggestionActivity.openForRemove);
                videoSuggestionActivity.pendingTitle = "suggested_tab_fragment";
                // screenId is a static field, set to 280 here and to 230 on the all-videos path.
                EventLogger.screenId = "280";
                androidx.fragment.app.FragmentManager fragmentManager = videoSuggestionActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Both tab paths replace the same container id, so switching tabs removes the
                // previous tab's fragment.
                transaction.replace(2131361983, videoSuggestionActivity.pendingCallback, videoSuggestionActivity.pendingTitle);
                transaction.commit();
                return;

            default:
                videoSuggestionActivity = this.activity;
                videoSuggestionActivity.viewModel.tabIndex = 1;
                videoSuggestionActivity.selectSecondTab();
                EventLogger.logEvent("270", "2702");
                // Unlike the suggested tab, the all-videos fragment receives no openForRemove
                // flag.
                videoSuggestionActivity.pendingCallback = new VideoGridFragment(0);
                videoSuggestionActivity.pendingTitle = "all_videos_fragment";
                EventLogger.screenId = "230";
                androidx.fragment.app.FragmentManager fragmentManager2 = videoSuggestionActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                transaction2.replace(2131361983, videoSuggestionActivity.pendingCallback, videoSuggestionActivity.pendingTitle);
                transaction2.commit();
        }
    }
}
