/*
 * Routes About screen clicks by the index fixed at construction. Index 0 goes into the activity's
 * view model, and the other indexes start new activities from the activity.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.samsung.android.aliveprivacy.ui.aboutme.AboutMeActivity;
import com.samsung.android.aliveprivacy.ui.aboutme.AboutOpenSourceActivity;
import com.samsung.android.aliveprivacy.ui.aboutme.SecurityPolicyActivity;

import model.UpdateStatus;

/**
 * Buttons of the About screen. Index 0 is the update button: it opens the store when the last
 * check found an update, and checks again otherwise. 1 opens the open source licences and 2 the
 * security policy.
 */
public final class AboutMeClickListener implements View.OnClickListener {
    public final AboutMeActivity activity;
    public final int index;

    public AboutMeClickListener(AboutMeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0: {
                // Reads the latest update status posted to the view model; a null value counts as
                // no update found.
                UpdateStatus status = (UpdateStatus) this.activity.viewModel.resultLiveData.getValue();
                // All three must hold to open the store: a status exists, its step is
                // update_check_completed in any letter case, and result is exactly "2". For
                // example, result "1" or any other step name starts a new check instead.
                if (status != null && "update_check_completed".equalsIgnoreCase(status.status) && "2".equals(status.result)) {
                    this.activity.viewModel.linkToGalaxyAppStore();
                } else {
                    this.activity.viewModel.checkUpdate();
                }
                return;
            }
            case 1:
                this.activity.startActivity(new Intent(this.activity, AboutOpenSourceActivity.class));
                return;
            // Every index other than 0 and 1 ends up here.
            default:
                this.activity.startActivity(new Intent(this.activity, SecurityPolicyActivity.class));
                return;
        }
    }
}
