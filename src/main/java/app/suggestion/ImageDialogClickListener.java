/*
 * Handles the picker dialogs' buttons and picks the work by the action number fixed at
 * construction, not by the button pressed. The irrelevant-marking path updates the suggestion
 * content provider first. Only after that succeeds does it prune the repository's category lists,
 * rebuild imageIndexMap, clear the selection and start an ImageSuggestionTask reload on a new
 * thread. The move paths hand off to moveFilesToSecureFolder on the view model. Most paths log an
 * EventLogger event made of a screen code and an event code.
 */
package app.suggestion;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import app.logging.EventLogger;
import model.ImageSelectionItem;
import app.welnetix.model.WelnetixEngineModel;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionRepository;
import app.pickermodel.ImageSuggestionTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Dialog button handler chosen by action. 0 and 2 cancel, and 1 marks the selected images
 * irrelevant. 3 calls moveFilesToSecureFolder(true), and any other value calls moveFilesToSecureFolder(false). Every
 * path clears isMoving.
 */
public final class ImageDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 3 choose a case in onClick, and any other value takes the default move path.
     */
    public final int action;
    public final ImageSuggestionActivity activity;

    public ImageDialogClickListener(ImageSuggestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * which is never read, so the result depends only on action.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action){
            case 0:
                this.activity.viewModel.isMoving = false;
                dialogInterface.dismiss();
                // Only the dialog and isMoving change here. No selection or file is touched.
                EventLogger.logEvent( "241", "2416");
                return;
            case 1: {
                ImageSuggestionActivity imageSuggestionActivity = this.activity;
                ImageSuggestionViewModel imageSuggestionViewModel = imageSuggestionActivity.viewModel;
                imageSuggestionViewModel.isMoving = false;
                ImageSuggestionRepository suggestionRepository = imageSuggestionViewModel.repository;
                // getValue() returns null when the LiveData has never been given a value, which
                // the check below handles.
                ArrayList<ImageSelectionItem> arrayList = (ArrayList) suggestionRepository.selectedImages.getValue();
                // With no selection nothing is changed, and only the event below is logged.
                if (arrayList != null && !arrayList.isEmpty()) {
                    ArrayList arrayList2 = new ArrayList<>();
                    Iterator<ImageSelectionItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        // Collects only the ids. For example, selected items with ids 7 and 9 give
                        // [7, 9].
                        arrayList2.add(it.next().id);
                    }
                    WelnetixEngineModel privacyRepository = imageSuggestionViewModel.engine;
                    Context context = privacyRepository.context;
                    // Only a null check. It throws NullPointerException when dataSource is null.
                    privacyRepository.dataSource.getClass();
                    // Mark the selected images as irrelevant at the suggestion provider
                    ArrayList placeholders = new ArrayList<>();
                    // Uses one "?" per id so the ids are passed as bound arguments. For example,
                    // three ids give "media_id IN(?,?,?)".
                    String[] selectionArgs = new String[arrayList2.size()];
                    for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                        placeholders.add("?");
                        selectionArgs[i2] = String.valueOf(arrayList2.get(i2));
                    }
                    String selection = "media_id IN(" + TextUtils.join(",", placeholders) + ")";
                    ContentValues values = new ContentValues();
                    values.put("irrelevant", Boolean.TRUE);
                    // A failed provider update is printed, and the local lists are left as they
                    // are, so the app and the provider agree.
                    try {
                        context.getContentResolver()
                                .update(Uri.parse("content://0@com.samsung.android.alive.service.privacysuggestion/images"),
                                values, selection, selectionArgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reads selectedImages again. Nothing on this path has changed it since
                    // arrayList was read.
                    ArrayList arrayList3 = (ArrayList) suggestionRepository.selectedImages.getValue();
                    for (int i2 = 0; i2 < arrayList3.size(); i2++) {
                        // remove(Object) drops only the first equal element from each category
                        // list.
                        suggestionRepository.allImages.remove(arrayList3.get(i2));
                        suggestionRepository.partyImages.remove(arrayList3.get(i2));
                        suggestionRepository.sensitiveImages.remove(arrayList3.get(i2));
                        suggestionRepository.idCardImages.remove(arrayList3.get(i2));
                        suggestionRepository.faceImages.remove(arrayList3.get(i2));
                    }
                    // Positions in allImages shift after the removals, so the mediaId-to-index map
                    // is rebuilt from scratch. For example, removing index 1 of 4 moves the old
                    // indexes 2 and 3 to 1 and 2.
                    HashMap hashMap = suggestionRepository.imageIndexMap;
                    hashMap.clear();
                    for (int i3 = 0; i3 < suggestionRepository.allImages.size(); i3++) {
                        hashMap.put(((ImageSelectionItem) suggestionRepository.allImages.get(i3)).id, new Integer(i3));
                    }
                    // The selection is cleared and the cache invalidated before the background
                    // reload starts.
                    suggestionRepository.reloadCategories();
                    imageSuggestionViewModel.notifySelectionChanged();
                    imageSuggestionViewModel.selectImages(new ArrayList<>());
                    privacyRepository.invalidateImageCache();
                    // Mode 1 is the same task ImageMediaObserver starts when media changes.
                    new Thread(new ImageSuggestionTask(imageSuggestionViewModel, 1)).start();
                }
                // Reached with or without a selection, but not after a failed provider update,
                // which returns early without logging.
                EventLogger.logWithValue(imageSuggestionViewModel.getSelectedCount(), "241", "2417");
                return;
            }
            case 2:
                // Unlike case 0, this logs before dismissing and uses screen code 220.
                EventLogger.logEvent("220", "2206");
                dialogInterface.dismiss();
                this.activity.viewModel.isMoving = false;
                return;
            case 3: {
                ImageSuggestionActivity imageSuggestionActivity = this.activity;
                // The count is logged before the move starts, so it matches the selection at the
                // time of the click.
                EventLogger.logWithValue(imageSuggestionActivity.viewModel.getSelectedCount(), "220", "2207");
                // Cases 3 and default differ only in the flag passed to moveFilesToSecureFolder and the
                // logged event.
                imageSuggestionActivity.viewModel.moveFilesToSecureFolder(true);
                // Here isMoving is cleared after moveFilesToSecureFolder returns, while the
                // default case clears it before the call.
                this.activity.viewModel.isMoving = false;
                return;
            }
            default: {
                ImageSuggestionActivity imageSuggestionActivity = this.activity;
                imageSuggestionActivity.viewModel.isMoving = false;
                EventLogger.logWithValue(imageSuggestionActivity.viewModel.getSelectedCount(), "220", "2208");
                imageSuggestionActivity.viewModel.moveFilesToSecureFolder(false);
            }
        }
    }
}
