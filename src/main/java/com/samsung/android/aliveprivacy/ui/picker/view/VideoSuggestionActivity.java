/*
 * Runs the video picker screen: a tab header, a SelectedVideosFragment in the container and a
 * VideoCategoriesFragment in content_frame, all backed by a VideoSuggestionViewModel. A
 * VideoSuggestionTask reloads data off the main thread, with code 0 on every resume and code 2
 * when onOperationsDone is called. In onResume this activity becomes the moveHandler of the shared
 * MoveToSecureFolderCompletedReceiver, and onDestroy releases it. Two content observers, on the
 * external and internal video URIs, live from onCreate to onDestroy. The static openForRemove
 * flag, read in onCreate, sets the select button text, the logged screen id and which move dialog
 * is shown.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import app.permission.LoggingFragment;
import app.permission.PermissionActivity;

import app.alive.util.TaggedDelegate;
import app.alive.util.IndexedStore;

import app.file.FileOperationHandler;

import app.suggestion.VideoCategoriesFragment;
import app.suggestion.VideoPickerClickListener;
import app.suggestion.VideoMediaObserver;
import app.suggestion.VideoDialogCancelListener;
import app.suggestion.VideoDialogClickListener;
import app.suggestion.SelectedVideosFragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import app.pickermodel.VideoSuggestionTask;
import app.pickermodel.VideoSuggestionViewModel;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.receiver.MoveToSecureFolderCompletedReceiver;
import com.samsung.android.aliveprivacy.ui.widget.TabStrip;

import app.util.MediaUris;
import app.util.FileUtil;
import app.util.ApplicationUtil;

import app.logging.EventLogger;

import analytics.TaggedCallback;

import model.VideoSuggestionCategory;

public class VideoSuggestionActivity extends PermissionActivity implements FileOperationHandler {
    /**
     * The one move dialog this screen keeps; both show methods return early while it is showing,
     * so repeated calls never stack dialogs.
     */
    public AlertDialog confirmDialog;
    public TextView firstTabText;
    public LinearLayout firstTabLayout;
    public TextView secondTabText;
    public LinearLayout secondTabLayout;
    public TextView selectButton;
    public TabStrip secondTabStrip;
    public TabStrip firstTabStrip;
    public LinearLayout contentLayout;

    /**
     * Registered on MediaUris.videoExternalUri with code 0 in onCreate; suggestionObserver below
     * watches the internal URI with code 1. Both are unregistered in onDestroy, so neither field
     * may be reassigned in between without unregistering the old observer.
     */
    public VideoMediaObserver videoObserver;
    public VideoMediaObserver suggestionObserver;
    public LoggingFragment pendingCallback = null;
    public String pendingTitle = null;
    /**
     * Set in onCreate; onResume, onOperationsDone, back handling and both dialog methods all read
     * it.
     */
    public VideoSuggestionViewModel viewModel;
    /**
     * This is static, so the last launch's "open_for_remove" value is shared by all instances. It
     * is passed to every VideoCategoriesFragment this class creates.
     */
    public static boolean openForRemove;
    // True while this activity is in front (between onResume and onPause).
    public static boolean active;

    @Override
    public final String logTag() {
        return getClass().getSimpleName();
    }

    @Override
    public final void onOperationsDone() {
        FileUtil.logger.info("VideoSuggestionActivity", "refreshUI");
        // Runs the task with code 2 on a new thread so the reload stays off the main thread; each
        // call starts a separate thread.
        new Thread(new VideoSuggestionTask(this.viewModel, 2)).start();
    }

    @Override
    public final void onBackPressed() {
        // This tag names the video list fragment, while the categories fragment uses
        // "suggested_tab_fragment"; back stays inside the screen only while the video list is
        // shown.
        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag("suggested_videos_fragment");
        // With no visible video list the screen is left: the event is logged and the repository
        // selection is cleared before finishing.
        if (videoFragment == null || !videoFragment.isVisible()) {
            super.onBackPressed();
            EventLogger.logEvent("2800", "2910", -1);
            viewModel.repository.clearSelection();
            finish();
            return;
        }
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // Back from a video list swaps content_frame to the category list for tab 0 without
        // finishing. The transaction is not added to the back stack, so the next back press takes
        // the branch above.
        ft.replace(R.id.content_frame, new VideoCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
        ft.commit();

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FileUtil.logDebug("VideoSuggestionActivity", "onConfigurationChanged");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Stored in the static field before any fragment or dialog reads it; an intent without the
        // extra gives false.
        openForRemove = intent.getBooleanExtra("open_for_remove", false);
        Log.d("VideoSuggestionActivity", "value = " + openForRemove);
        setContentView(R.layout.activity_video_suggestion);
        // The view model comes from IndexedStore with this activity as owner, and its engine's
        // refreshStatus is then observed for this activity's lifecycle.
        VideoSuggestionViewModel viewModel = (VideoSuggestionViewModel) new IndexedStore((ViewModelStoreOwner) this).getViewModel(VideoSuggestionViewModel.class);
        this.viewModel = viewModel;
        viewModel.engine.refreshStatus.observe(this, new TaggedDelegate(19, this));

        contentLayout = findViewById(R.id.suggested_layout);
        firstTabStrip = findViewById(R.id.first_tab_strip);
        secondTabStrip = findViewById(R.id.second_tab_strip);
        firstTabLayout = findViewById(R.id.first_tab);
        secondTabLayout = findViewById(R.id.second_tab);
        firstTabText = findViewById(R.id.first_tab_text);
        secondTabText = findViewById(R.id.second_tab_text);

        // A tabIndex of 0 highlights the first tab; any other value highlights the second.
        if (viewModel.tabIndex == 0) {
            selectFirstTab();
        } else {
            selectSecondTab();
        }

        // Click codes: 1 is the first tab, 2 the second tab, 0 the select button. All three share
        // VideoPickerClickListener.
        firstTabLayout.setOnClickListener(new VideoPickerClickListener(this, 1));
        secondTabLayout.setOnClickListener(new VideoPickerClickListener(this, 2));
        selectButton = findViewById(R.id.btn_select);
        // In remove mode the select button shows the move action and screen id 291 is set;
        // otherwise the id is 280.
        if (openForRemove) {
            selectButton.setText(R.string.move_action);
            EventLogger.screenId = "291";
        } else {
            EventLogger.screenId = "280";
        }

        selectButton.setOnClickListener(new VideoPickerClickListener(this, 0));
        // Starts with a count of 0, which shows the default title and keeps the select button
        // hidden until updateToolbar gets a larger count.
        updateToolbar(0);

        // Runs only on a fresh start; after recreation the fragment manager restores both
        // fragments itself.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new SelectedVideosFragment(), "selected_video_fragment");
            transaction.commit();
            androidx.fragment.app.FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.replace(R.id.content_frame, new VideoCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
            transaction2.commit();
        }

        ContentResolver contentResolver = getContentResolver();
        // Each observer gets a Handler created here on the main thread, and both watch descendant
        // URIs because notifyForDescendants is true.
        videoObserver = new VideoMediaObserver(this, new Handler(), 0);
        contentResolver.registerContentObserver(MediaUris.videoExternalUri, true, videoObserver);
        suggestionObserver = new VideoMediaObserver(this, new Handler(), 1);
        contentResolver.registerContentObserver(MediaUris.videoInternalUri, true, suggestionObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // File operations that end after this screen are no longer reported to it
        MoveToSecureFolderCompletedReceiver.release(this);
        // Detaches the toolbar that updateToolbar set as the support action bar.
        setSupportActionBar(null);
        ContentResolver contentResolver = getContentResolver();
        // Pairs with the two registrations in onCreate.
        contentResolver.unregisterContentObserver(videoObserver);
        contentResolver.unregisterContentObserver(suggestionObserver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only Home is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag("suggested_videos_fragment");
        // Home mirrors back. With no visible video list it calls onBackPressed, which finishes the
        // screen; otherwise it swaps back to the category list. Both paths return true to consume
        // the item.
        if (videoFragment == null || !videoFragment.isVisible()) {
            onBackPressed();

            return true;
        }
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_frame, new VideoCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
        ft.commit();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public final void onResume() {
        // The service permission is checked only after the storage check returns true.
        if (checkStoragePermission()) {
            checkAliveServicePermission();
        }

        FileUtil.logInfo("VideoSuggestionViewModel", "init");
        // Reloads with code 0 on its own thread on every resume, then resets the repository's
        // current tab to NONE.
        new Thread(new VideoSuggestionTask(this.viewModel, 0)).start();

        this.viewModel.repository.currentTab = VideoSuggestionCategory.NONE;

        // Creates the shared receiver on first use and makes this activity its move handler;
        // onDestroy releases it through MoveToSecureFolderCompletedReceiver.release.
        if (MoveToSecureFolderCompletedReceiver.instance == null) {
            MoveToSecureFolderCompletedReceiver.instance = new MoveToSecureFolderCompletedReceiver();
        }
        MoveToSecureFolderCompletedReceiver.instance.moveHandler = this;


        // Copies the static flag into the view model so it carries the launch mode seen on this
        // resume.
        viewModel.openForRemove = openForRemove;
        Log.d("VideoSuggestionActivity", "Video  isLaunchRemove " + openForRemove);

        // In remove mode the sheet is hidden, because !openForRemove is false in this branch;
        // otherwise its visibility is left unchanged.
        if (openForRemove) {
            viewModel.setSheetVisible(!openForRemove);
        }

        // The observer of an earlier resume is replaced, not added to
        viewModel.sheetVisible.removeObservers(this);
        viewModel.sheetVisible.observe(this, new TaggedCallback(18, this));
        // Both show methods set isMoving, so a move dialog that was up when the screen paused is
        // shown again on resume, in the form that matches the launch mode.
        if (viewModel.isMoving) {
            if (openForRemove) {
                showRemoveDialog();
            } else {
                showConfirmDialog();
            }
        }
        // active becomes true only after super.onResume returns.
        super.onResume();
        active = true;
    }

    /**
     * Shows the second strip at tab_selected_width and gives its text the selected color. The
     * first strip becomes INVISIBLE, which keeps its space so the header does not shift.
     */
    public final void selectSecondTab() {
        secondTabStrip.setVisibility(View.VISIBLE);
        secondTabStrip.setWidth((int) getResources().getDimension(R.dimen.tab_selected_width));
        secondTabText.setTextColor(getResources().getColor(R.color.tab_selected));
        firstTabText.setTextColor(getResources().getColor(R.color.tab_unselected));
        firstTabStrip.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of selectSecondTab, except that the strip width comes from tab_suggested_width.
     */
    public final void selectFirstTab() {
        firstTabStrip.setVisibility(View.VISIBLE);
        firstTabStrip.setWidth((int) getResources().getDimension(R.dimen.tab_suggested_width));
        firstTabText.setTextColor(getResources().getColor(R.color.tab_selected));
        secondTabText.setTextColor(getResources().getColor(R.color.tab_unselected));
        secondTabStrip.setVisibility(View.INVISIBLE);
    }

    /**
     * size is the selected count. For 3, the title is the formatted selected-count string with 3
     * and the select button shows; for 0 or less, the smart-select title is used and the button is
     * GONE. The toolbar is set as the support action bar again on each call.
     */
    public final void updateToolbar(int size) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (size > 0) {
            getSupportActionBar().setTitle(String.format(getResources().getString(R.string.move_to_secure_folder_option_selected_count), Integer.valueOf(size)));
            selectButton.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().setTitle(R.string.title_smart_select);
            selectButton.setVisibility(View.GONE);
        }
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
    }

    public final void showConfirmDialog() {
        // The flag is set before the early return, so it is true even when an existing dialog is
        // kept.
        viewModel.isMoving = true;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        String title;
        String msg;
        // Exactly one selected video picks the singular strings; 0 or any count above 1 picks the
        // plural ones.
        if (viewModel.getSelectedCount() == 1) {
            title = getResources().getString(R.string.move_videos_dialog_title_single);
            msg = getResources().getString(R.string.move_videos_dialog_description_single);
        } else {
            title = getResources().getString(R.string.move_videos_dialog_title_multiple);
            msg = getResources().getString(R.string.move_videos_dialog_description_multiple);
        }
        // Button codes: positive 4, negative 3, neutral 2; cancel uses VideoDialogCancelListener code
        // 1.
        confirmDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(R.string.open_action, new VideoDialogClickListener(this, 4)).setNegativeButton(R.string.cancel_action, new VideoDialogClickListener(this, 3)).setNeutralButton(R.string.remove_action, new VideoDialogClickListener(this, 2)).setOnCancelListener(new VideoDialogCancelListener(this, 1)).show();
    }

    public final void showRemoveDialog() {
        // As in showConfirmDialog, the flag is set first and a dialog that is already showing is
        // kept.
        viewModel.isMoving = true;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        // The selected count serves as both the plural selector and the format argument: with 2
        // selected, the plural form for 2 is chosen and 2 is inserted into it.
        confirmDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getQuantityString(R.plurals.secure_folder_dialog_selected_item_count, viewModel.getSelectedCount(), viewModel.getSelectedCount()))
                .setMessage(R.string.remove_videos_dialog_message)
                .setPositiveButton(R.string.move_action, new VideoDialogClickListener(this, 1))
                .setNegativeButton(R.string.remove_action, new VideoDialogClickListener(this, 0))
                .setOnCancelListener(new VideoDialogCancelListener(this, 0)).show();
    }
}
