/*
 * Shows the app's version and its update-check state, and routes the three buttons and the menu to
 * their targets. onCreate binds views, attaches AboutMeClickListener instances with indexes 0, 1
 * and 2, and configures an UpdateCheckViewModel whose resultLiveData is observed by
 * statusObserver. onStart refreshes the version text and calls checkUpdate each time the screen
 * becomes visible. applyButtonStatus maps an UpdateStatus onto the status text, progress bar and
 * update button, and records in updateAvailable whether the button is offered.
 */
package com.samsung.android.aliveprivacy.ui.aboutme;

import app.autoupdate.AutoUpdateScheduler;

import app.permission.PermissionActivity;

import app.alive.util.IndexedStore;

import app.update.UpdateCheckViewModel;

import model.UpdateStatus;

import listener.AboutMeClickListener;

import androidx.appcompat.app.ActionBar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.util.SemLog;

import app.logging.EventLogger;

public class AboutMeActivity extends PermissionActivity {
    private final static String TAG = "AboutMeActivity";
    public static final int DEFAULT_STATE = 0;
    public UpdateCheckViewModel viewModel;
    public TextView statusText;
    public TextView versionText;
    public Button updateButton;
    public Button openSourceButton;
    public Button securityPolicyButton;
    public ProgressBar progressBar;
    /**
     * Matches whether applyButtonStatus last made the update button visible, except after
     * network_disabled and update_check_started where it is cleared.
     */
    public boolean updateAvailable = false;


    /**
     * Registered as the observer of viewModel.resultLiveData in onCreate.
     */
    public final AutoUpdateScheduler statusObserver = new AutoUpdateScheduler(2, this);

    /**
     * Takes the activity explicitly; a null status or a status string matching none of the four
     * branches leaves the views unchanged. Status is matched case-insensitively, but the result
     * code is compared exactly.
     */
    public static void applyButtonStatus(AboutMeActivity activity, UpdateStatus updateStatus) {
        if (updateStatus != null) {
            String status = updateStatus.status;
            SemLog.i(TAG, "button status : " + status);
            // The two network branches change neither progressBar nor statusText visibility, so
            // they rely on those views already being in their default state.
            if ("network_disabled".equalsIgnoreCase(status)) {
                activity.statusText.setText(R.string.aboutme_update_noavailable);
                activity.updateButton.setVisibility(View.GONE);
                activity.updateAvailable = false;
            } else if ("network_unconnected".equalsIgnoreCase(status)) {
                activity.statusText.setText(R.string.aboutme_update_network_unconnected);
                activity.updateButton.setText(R.string.aboutme_check_update);
                activity.updateButton.setVisibility(View.VISIBLE);
                activity.updateAvailable = true;
            } else if ("update_check_started".equalsIgnoreCase(status)) {
                activity.statusText.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.updateButton.setVisibility(View.GONE);
                activity.updateAvailable = false;
            } else if ("update_check_completed".equalsIgnoreCase(status)) {
                String result = updateStatus.result;
                SemLog.i(TAG, "updateResult : " + result);
                // Result "2" is the only value treated as an update being available; any other
                // value, including null, falls to "no update".
                if ("2".equals(result)) {
                    activity.statusText.setText(R.string.aboutme_update_available);
                    activity.updateAvailable = true;
                    activity.updateButton.setText(R.string.aboutme_button_update);
                } else {
                    activity.updateAvailable = false;
                    activity.statusText.setText(R.string.aboutme_update_noavailable);
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.statusText.setVisibility(View.VISIBLE);
                // Example: result "2" shows the button labelled update; result "1" hides it and
                // shows the no-update text.
                activity.updateButton.setVisibility(activity.updateAvailable ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final String logTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aboutme);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        updateVersionText();

        statusText = findViewById(R.id.statusText);
        updateButton = findViewById(R.id.updateButton);
        openSourceButton = findViewById(R.id.secondaryButton);
        securityPolicyButton = findViewById(R.id.tertiaryButton);
        progressBar = findViewById(R.id.progressBar);

        updateButton.setOnClickListener(new AboutMeClickListener(this, 0));
        openSourceButton.setOnClickListener(new AboutMeClickListener(this, 1));
        securityPolicyButton.setOnClickListener(new AboutMeClickListener(this, 2));

        // Configuration is written straight into public view-model fields, so it must come before
        // checkUpdate runs in onStart.
        viewModel = (UpdateCheckViewModel) new IndexedStore((ViewModelStoreOwner) this).getViewModel(UpdateCheckViewModel.class);
        viewModel.context = getApplicationContext();
        // A fresh LiveData on every onCreate means the observer never receives a value posted to
        // an earlier instance.
        viewModel.resultLiveData = new MutableLiveData<>();
        viewModel.packageNames = new String[]{"com.samsung.android.aliveprivacy"};
        // Observation is tied to this activity's lifecycle, so updates are delivered only while it
        // is started.
        viewModel.resultLiveData.observe(this, statusObserver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aboutme_menu, menu);
        // Tints the info icon with a fixed color and sets it back on the same item.
        Drawable drawable = menu.findItem(R.id.menu_about_app).getIcon();
        drawable.setTint(getColor(R.color.access_indicator_white_background_fill));
        menu.findItem(R.id.menu_about_app).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_about_app);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setContentDescription(getResources().getString(R.string.aboutme_tips));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow logs an event, then behaves like the back key.
            EventLogger.logEvent("260", "2600");
            onBackPressed();
        } else if (id == R.id.menu_about_app) {
            // Opens the system app-details settings page for this package; if no activity handles
            // it, the exception is only printed.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns true for every item, so none is passed on to the superclass.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateVersionText();
        // Runs on each return to the foreground, so the status is re-checked after the user leaves
        // and comes back.
        viewModel.checkUpdate();
    }

    /**
     * Called from both onCreate and onStart so the label reflects the installed version after an
     * in-place update.
     */
    public final void updateVersionText() {
        versionText = findViewById(R.id.settingsAboutAppVersionNumber);
        // Shown as the version when the package lookup fails.
        String version = "unknown";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo("com.samsung.android.aliveprivacy", 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(getString(R.string.aboutme_version, version));
    }
}
