package app.suggestion;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.b_2;
import androidx.fragment.app.y_2;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import logging.EventLogger;
import tracking.DeviceIdentifiers;
import app.util2.ApplicationUtil;

/**
 * Handles a click in one of three ways chosen by action. 0 opens the suggested-section tab, 1
 * opens the all-images grid, and any other value opens a confirmation dialog or a wait toast.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final int action;
    public final ImageSuggestionActivity activity;

    public SuggestionClickListener(ImageSuggestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageSuggestionActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.viewModel.pendingCount = 0;
                activity.showSelectedTab();
                EventLogger.logEvent(activity.viewModel.repository.getScreenName(), "210", "2101");
                activity.viewerState = new SuggestionSectionFragment(0, ImageSuggestionActivity.openForRemove);
                activity.currentTab = "suggested_tab_fragment";
                DeviceIdentifiers.currentScreenId = "220";
                y_2 fragmentManager = activity.f();
                fragmentManager.getClass();
                b_2 fragmentTransaction = new b_2(fragmentManager);
                // currentTab doubles as the fragment tag, so the shown fragment can be found again
                // by that tag.
                fragmentTransaction.m(R.id.fragment_container_view, activity.viewerState, activity.currentTab);
                fragmentTransaction.e(false);
                return;
            }
            case 1: {
                activity.viewModel.pendingCount = 1;
                activity.showSuggestedTab();
                EventLogger.logSimpleEvent( "210", "2102");
                activity.viewerState = new ImageGridFragment(0);
                activity.currentTab = "all_images_fragment";
                DeviceIdentifiers.currentScreenId = "230";
                y_2 fragmentManager = activity.f();
                fragmentManager.getClass();
                b_2 fragmentTransaction = new b_2(fragmentManager);
                fragmentTransaction.m(R.id.fragment_container_view, activity.viewerState, activity.currentTab);
                fragmentTransaction.e(false);
                return;
            }
            default: {
                boolean openForRemove = ImageSuggestionActivity.openForRemove;
                activity.getClass();
                DeviceIdentifiers.logAction("2201", "2411", -1);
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
                    Toast.makeText(activity, spannablestr, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
