/*
 * Runs the image picker screen with two tabs, suggested and selected, each backed by its own
 * fragment. It also has a toolbar whose title tracks the selected count, and dialogs that confirm
 * a move. State lives in an ImageSuggestionViewModel, which is reloaded on background threads at
 * each resume and when file operations finish. Content observers on the internal and external
 * image stores are registered in onCreate and removed in onDestroy. The move-completed receiver
 * singleton is pointed at this activity on each resume and released on destroy. The static
 * openForRemove flag, read from the intent, switches the button text, screen id, dialog type and
 * the view model's mode.
 */
package com.samsung.android.aliveprivacy.ui.picker.view;

import app.permission.LoggingFragment;
import app.permission.PermissionActivity;

import androidx.lifecycle.ViewModelProvider;

import app.file.FileOperationHandler;

import app.suggestion.SelectedImagesFragment;
import app.suggestion.ImageMediaObserver;
import app.suggestion.ImageDialogCancelListener;
import app.suggestion.ImagePickerClickListener;
import app.suggestion.ImageDialogClickListener;
import app.suggestion.ImageCategoriesFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionTask;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.receiver.MoveToSecureFolderCompletedReceiver;
import com.samsung.android.aliveprivacy.ui.widget.TabStrip;

import app.util.ApplicationUtil;
import app.util.FileUtil;
import app.util.MediaUris;
import app.data.AppPreferences;
import analytics.TaggedCallback;
import model.ImageSuggestionType;
import app.logging.EventLogger;

public class ImageSuggestionActivity extends PermissionActivity implements FileOperationHandler {
    /**
     * Static, so every instance and every fragment created here sees the value from the latest
     * onCreate. A missing intent extra resets it to false.
     */
    public static boolean openForRemove = false;
    /**
     * The last dialog shown. Both show methods check it, so a dialog still on screen is not opened
     * a second time.
     */
    public AlertDialog dialog;
    public TextView actionButton;
    public ImageMediaObserver imagesObserver;
    public LinearLayout selectedTabLayout;
    public TextView selectedCountText;
    public LinearLayout suggestedLayout;
    public LinearLayout suggestedTabLayout;
    public TextView suggestedCountText;
    public ImageMediaObserver tabObserver;
    public TabStrip tabStripSelected;
    public TabStrip tabStripSuggested;
    public LoggingFragment viewerState = null;
    public ImageSuggestionViewModel viewModel;
    public String currentTab = null;

    /**
     * Part of FileOperationHandler; onResume makes this activity the receiver's moveHandler. The
     * reload runs on a new thread with task argument 2, keeping the work off the main thread.
     */
    @Override
    public final void onOperationsDone() {
        FileUtil.logger.info("ImageSuggestionActivity", "refreshUI");
        new Thread(new ImageSuggestionTask(viewModel, 2)).start();
    }

    @Override
    public final String logTag() {
        return getClass().getSimpleName();
    }

    /**
     * Back closes the suggested-images fragment first. While that fragment is visible,
     * content_frame is swapped back to the category list and the activity stays. Otherwise the
     * activity leaves, logs the exit event, clears the repository's selection and finishes.
     */
    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("suggested_images_fragment");
        if (fragment == null || !fragment.isVisible()) {
            super.onBackPressed();
            EventLogger.logEvent("2200", "2410", -1);
            viewModel.repository.clearSelection();
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reuses the tag "suggested_tab_fragment" from onCreate. The replaced fragment is then no
        // longer found, so the next back leaves the screen.
        fragmentTransaction.replace(R.id.content_frame, new ImageCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
        fragmentTransaction.commit();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FileUtil.logDebug("ImageSuggestionActivity", "onConfigurationChanged");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be read before the button text, screen id and fragments below, which all depend on
        // it.
        openForRemove = getIntent().getBooleanExtra("open_for_remove", false);
        setContentView(R.layout.activity_suggestion_main);
        // The provider hands back the same view model after a configuration change, so tabIndex
        // and isMoving survive recreation.
        ImageSuggestionViewModel imageSuggestionViewModel = (ImageSuggestionViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ImageSuggestionViewModel.class);
        viewModel = imageSuggestionViewModel;
        // LiveData observation tied to this activity's lifecycle, so updates stop once the
        // activity is destroyed.
        imageSuggestionViewModel.engine.refreshStatus.observe(this, new TaggedCallback(14, this));
        suggestedLayout = (LinearLayout) findViewById(R.id.suggested_layout);
        tabStripSuggested = (TabStrip) findViewById(R.id.tabstrip_suggested);
        tabStripSelected = (TabStrip) findViewById(R.id.tabstrip_selected);
        suggestedTabLayout = (LinearLayout) findViewById(R.id.tab_suggested);
        selectedTabLayout = (LinearLayout) findViewById(R.id.tab_selected);
        suggestedCountText = (TextView) findViewById(R.id.suggested_count_text);
        selectedCountText = (TextView) findViewById(R.id.selected_count_text);
        // A tabIndex of 0 highlights the suggested tab; any other value highlights the selected
        // tab.
        if (viewModel.tabIndex == 0) {
            showSuggestedTab();
        } else {
            showSelectedTab();
        }
        // Both tabs and the action button share one listener class, told apart by the integers 0,
        // 1 and 2.
        suggestedTabLayout.setOnClickListener(new ImagePickerClickListener(this, 0));
        selectedTabLayout.setOnClickListener(new ImagePickerClickListener(this, 1));
        TextView textView = (TextView) findViewById(R.id.action_button);
        this.actionButton = textView;
        // Remove mode relabels the action button and sets a different screen id for logging.
        if (openForRemove) {
            textView.setText(R.string.move_action);
            EventLogger.screenId = "241";
        } else {
            EventLogger.screenId = "220";
        }
        this.actionButton.setOnClickListener(new ImagePickerClickListener(this, 2));
        // Must run after actionButton is assigned, because updateToolbar changes its visibility.
        // With 0 the default title is shown and the button is hidden.
        updateToolbar(0);
        // Only on first creation. On recreation the fragment manager restores both fragments under
        // their tags.
        if (bundle == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.tab_selected_images, new SelectedImagesFragment(), "selected_image_fragment");
            fragmentTransaction.commit();
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
            // The category list goes into content_frame under the tag that back navigation also
            // uses when it returns to the list.
            fragmentTransaction2.replace(R.id.content_frame, new ImageCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
            fragmentTransaction2.commit();
        }
        ContentResolver contentResolver = getContentResolver();
        // One observer per image store, told apart by the last argument: 0 for internal, 1 for
        // external. Passing true also reports changes to URIs under each collection.
        ImageMediaObserver internalObserver = new ImageMediaObserver(this, new Handler(), 0);
        this.imagesObserver = internalObserver;
        contentResolver.registerContentObserver(MediaUris.imagesInternalUri, true, internalObserver);
        ImageMediaObserver externalObserver = new ImageMediaObserver(this, new Handler(), 1);
        this.tabObserver = externalObserver;
        contentResolver.registerContentObserver(MediaUris.imagesExternalUri, true, externalObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // File operations that end after this screen are no longer reported to it
        MoveToSecureFolderCompletedReceiver.release(this);
        // Detaches the toolbar that updateToolbar installed as the action bar.
        setSupportActionBar(null);
        ContentResolver contentResolver = getContentResolver();
        // Both observers registered in onCreate are removed here, or the content resolver would
        // keep calling into a destroyed activity.
        contentResolver.unregisterContentObserver(this.imagesObserver);
        contentResolver.unregisterContentObserver(this.tabObserver);
    }

    /**
     * Up mirrors back. When the suggested-images fragment is visible, it returns to the category
     * list in place; otherwise onBackPressed takes its leave path. Other items go to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("suggested_images_fragment");
        if (fragment == null || !fragment.isVisible()) {
            onBackPressed();
            return true;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new ImageCategoriesFragment(0, openForRemove), "suggested_tab_fragment");
        fragmentTransaction.commit();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The service permission is checked only when the storage permission check passes.
        if (checkStoragePermission()) {
            checkAliveServicePermission();
        }
        ImageSuggestionViewModel imageSuggestionViewModel = viewModel;
        FileUtil.printDebug("ImageSuggestionViewModel", "init");
        // Reloads the view model on a new thread at every resume, with task argument 0 rather than
        // the 2 used by onOperationsDone.
        new Thread(new ImageSuggestionTask(imageSuggestionViewModel, 0)).start();
        // ImageViewer maps a currentTab of NONE to the repository's allImages rather than to one
        // tab's images.
        viewModel.repository.currentTab = ImageSuggestionType.NONE;
        // The receiver is a lazily created singleton. Setting moveHandler makes the most recently
        // resumed picker its handler, and onDestroy releases it.
        if (MoveToSecureFolderCompletedReceiver.instance == null) {
            MoveToSecureFolderCompletedReceiver.instance = new MoveToSecureFolderCompletedReceiver();
        }
        MoveToSecureFolderCompletedReceiver moveToSecureFolderCompletedReceiver = MoveToSecureFolderCompletedReceiver.instance;
        moveToSecureFolderCompletedReceiver.moveHandler = this;
        viewModel.openForRemove = openForRemove;
        // Inside this branch the argument is always false.
        if (openForRemove) {
            viewModel.setSheetVisible(!openForRemove);
        }
        // The observer of an earlier resume is replaced, not added to
        viewModel.sheetVisible.removeObservers(this);
        viewModel.sheetVisible.observe(this, new AppPreferences(11, this));
        // Both dialog methods set isMoving to true, and it lives in the view model. If it is still
        // true after recreation, the matching dialog is shown again: the count dialog in remove
        // mode, the move dialog otherwise.
        if (viewModel.isMoving) {
            if (openForRemove) {
                showSelectedCountDialog();
            } else {
                showRemoveDialog();
            }
        }
        super.onResume();
    }

    /**
     * Highlights the selected tab by showing its strip at its dimension width and colouring the
     * counts. The suggested strip becomes INVISIBLE, so it keeps its space in the layout.
     * showSuggestedTab is the mirror image.
     */
    public final void showSelectedTab() {
        tabStripSelected.setVisibility(View.VISIBLE);
        tabStripSelected.setWidth((int) getResources().getDimension(R.dimen.tab_selected_width));
        selectedCountText.setTextColor(getResources().getColor(R.color.tab_selected));
        suggestedCountText.setTextColor(getResources().getColor(R.color.tab_unselected));
        tabStripSuggested.setVisibility(View.INVISIBLE);
    }

    public final void showSuggestedTab() {
        tabStripSuggested.setVisibility(View.VISIBLE);
        tabStripSuggested.setWidth((int) getResources().getDimension(R.dimen.tab_suggested_width));
        suggestedCountText.setTextColor(getResources().getColor(R.color.tab_selected));
        selectedCountText.setTextColor(getResources().getColor(R.color.tab_unselected));
        tabStripSelected.setVisibility(View.INVISIBLE);
    }

    /**
     * Installs the toolbar again on every call, so getSupportActionBar is non-null below. For
     * example, a size of 3 formats the selected-count string with 3 and shows the action button. A
     * size of 0 or less shows the default title and removes the button from the layout (GONE).
     */
    public final void updateToolbar(int size) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (size > 0) {
            getSupportActionBar().setTitle(String.format(getResources().getString(R.string.move_to_secure_folder_option_selected_count), size));
            this.actionButton.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().setTitle(R.string.title_smart_select);
            this.actionButton.setVisibility(View.GONE);
        }
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
    }

    /**
     * Sets isMoving before the guard, so it becomes true even when a dialog is already showing and
     * none is built. The singular strings are used only for exactly one selected image; any other
     * count, zero included, gets the plural ones. The three buttons and the cancel action each
     * pass their own integer to the shared listener classes.
     */
    public final void showRemoveDialog() {
        viewModel.isMoving = true;
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            String title;
            String message;
            if (viewModel.getSelectedCount() == 1) {
                title = getResources().getString(R.string.move_single_image_to_secure_folder_dialog_title);
                message = getResources().getString(R.string.move_single_image_to_secure_folder_dialog_description);
            } else {
                title = getResources().getString(R.string.move_multiple_images_to_secure_folder_dialog_title);
                message = getResources().getString(R.string.move_multiple_images_to_secure_folder_dialog_description);
            }
            AlertDialog alertDialogShow = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.open_action, new ImageDialogClickListener(this, 4))
                    .setNegativeButton(R.string.cancel_action, new ImageDialogClickListener(this, 3))
                    .setNeutralButton(R.string.remove_action, new ImageDialogClickListener(this, 2))
                    .setOnCancelListener(new ImageDialogCancelListener(this, 1))
                    .show();
            this.dialog = alertDialogShow;
        }
    }

    /**
     * The title comes from a plurals resource, and the count is passed twice: once to choose the
     * quantity form and once as the format argument. With 5 selected, the form for 5 is chosen and
     * prints 5.
     */
    public final void showSelectedCountDialog() {
        viewModel.isMoving = true;
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog alertDialogShow = new AlertDialog.Builder(this)
                    .setTitle(getResources().getQuantityString(R.plurals.secure_folder_dialog_selected_item_count, viewModel.getSelectedCount(), viewModel.getSelectedCount()))
                    .setMessage(R.string.empty_string)
                    .setPositiveButton(R.string.move_action, new ImageDialogClickListener(this, 1))
                    .setNegativeButton(R.string.remove_action, new ImageDialogClickListener(this, 0))
                    .setOnCancelListener(new ImageDialogCancelListener(this, 0))
                    .show();
            this.dialog = alertDialogShow;
        }
    }
}
