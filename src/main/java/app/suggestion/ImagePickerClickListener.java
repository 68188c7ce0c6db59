/*
 * Drives the picker's two tabs and its remove button with one listener class, and the
 * constructor's action number selects the behaviour. The tab cases set viewModel.tabIndex, update
 * the tab header, EventLogger.screenId, viewerState and currentTab, and then swap the fragment in
 * content_frame. The remove case chooses between the count dialog, the remove dialog and a wait
 * toast, using the static openForRemove flag and whether FileOperationsHandler is running.
 */
package app.suggestion;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import app.logging.EventLogger;
import app.util.ApplicationUtil;

/**
 * Handles a click in one of three ways chosen by action. 0 opens the suggested-section tab, 1
 * opens the all-images grid, and any other value opens a confirmation dialog or a wait toast.
 */
public final class ImagePickerClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, and the clicked view is never read, so each button needs its own
     * listener.
     */
    public final int action;
    public final ImageSuggestionActivity activity;

    public ImagePickerClickListener(ImageSuggestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageSuggestionActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.viewModel.tabIndex = 0;
                activity.showSuggestedTab();
                EventLogger.logWithValue(activity.viewModel.engine.getTotalImageSuggestionCount(), "210", "2101");
                // The new fragment copies openForRemove from the activity's static flag at click
                // time.
                activity.viewerState = new ImageCategoriesFragment(0, ImageSuggestionActivity.openForRemove);
                activity.currentTab = "suggested_tab_fragment";
                // screenId is a static field, so this value stays after the click until something
                // else assigns it.
                EventLogger.screenId = "220";
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // currentTab doubles as the fragment tag, so the shown fragment can be found again
                // by that tag.
                fragmentTransaction.replace(R.id.content_frame, activity.viewerState, activity.currentTab);
                fragmentTransaction.commit();
                return;
            }
            case 1: {
                activity.viewModel.tabIndex = 1;
                activity.showSelectedTab();
                EventLogger.logEvent( "210", "2102");
                // Replaces whatever content_frame holds, and with no back stack entry the previous
                // tab's fragment is discarded.
                activity.viewerState = new ImageGridFragment(0);
                activity.currentTab = "all_images_fragment";
                EventLogger.screenId = "230";
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, activity.viewerState, activity.currentTab);
                fragmentTransaction.commit();
                return;
            }
            default: {
                boolean openForRemove = ImageSuggestionActivity.openForRemove;
                activity.getClass();
                // Logged before the branch, so it is recorded even when only the toast is shown.
                EventLogger.logEvent("2201", "2411", -1);
                // In remove mode the count dialog opens whether or not FileOperationsHandler is
                // running. Otherwise a running service gets a centered wait toast instead of the
                // remove dialog.
                if (!ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                    if (ImageSuggestionActivity.openForRemove) {
                        activity.showSelectedCountDialog();
                    } else {
                        activity.showRemoveDialog();
                    }
                } else if (ImageSuggestionActivity.openForRemove) {
                    activity.showSelectedCountDialog();
                } else {
                    String waitmsg = activity.getString(R.string.remove_wait);
                    SpannableString spannablestr = new SpannableString(waitmsg);
                    // The message must not be empty. The span covers every character except the
                    // last one.
                    spannablestr.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, waitmsg.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Uses the activity as the context, and the span centers the text.
                    Toast.makeText(activity, spannablestr, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
