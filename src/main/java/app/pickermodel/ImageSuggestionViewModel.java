/*
 * Holds image-suggestion picker state for the UI and turns the current selection into a transfer
 * to the secure folder profile. The selection lives in the shared repository's selectedImages
 * LiveData: selectImages appends to it, getSelectedCount reads it, and moveFilesToSecureFolder
 * consumes it and then empties it. The selectionChanged value itself means nothing, because
 * notifySelectionChanged just flips it so that each call produces an emission. sheetVisible and
 * suggestionItems are exposed for the view to observe, and suggestionItems is the repository's own
 * instance.
 */
package app.pickermodel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.knox.SemPersonaManager;

import java.util.ArrayList;
import java.util.Iterator;

import app.welnetix.model.WelnetixEngineModel;
import app.media.cache.TaggedHolder;
import app.util.AppUtils;
import model.ImageSelectionItem;
import app.util.ApplicationUtil;
import app.util.FileUtil;

public final class ImageSuggestionViewModel extends ViewModel {
    public final MutableLiveData selectionChanged;
    public final Context context;
    public final TaggedHolder privacyContTypeStore;
    public boolean openForRemove;
    public boolean isMoving;
    public int tabIndex;
    public final WelnetixEngineModel engine;
    public final MutableLiveData sheetVisible;
    public final ImageSuggestionRepository repository;
    public final MutableLiveData suggestionItems;

    public ImageSuggestionViewModel() {
        Boolean trueValue = Boolean.TRUE;
        // Starting at TRUE means the unboxing in notifySelectionChanged never meets null.
        this.selectionChanged = new MutableLiveData(trueValue);
        this.sheetVisible = new MutableLiveData(trueValue);
        this.context = ApplicationUtil.getAppContext();
        WelnetixEngineModel engineModel = AppUtils.getEngineModel();
        this.engine = engineModel;
        this.repository = ImageSuggestionRepository.getInstance();
        // Same LiveData object as the repository's, so values posted there reach observers of this
        // model directly.
        this.suggestionItems = this.repository.suggestionItems;
        this.privacyContTypeStore = new TaggedHolder(this.context);
        this.isMoving = false;
        this.tabIndex = 0;
    }

    public final int getSelectedCount() {
        ImageSuggestionRepository repo = this.repository;
        // A null value means no selection was ever stored, and it is reported as zero.
        if (repo.selectedImages.getValue() != null) {
            return ((ArrayList) this.repository.selectedImages.getValue()).size();
        }
        return 0;
    }

    public final void moveFilesToSecureFolder(boolean copy) {
        ImageSuggestionRepository repo = this.repository;
        ArrayList selected = (ArrayList) repo.selectedImages.getValue();
        Context context = this.context;
        int secureFolderId = 0;
        // Scans every user profile and keeps the last one flagged as a secure folder; if none
        // matches, secureFolderId stays 0, the same id used for the source container.
        for (UserHandle userHandle : ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserProfiles()) {
            if (SemPersonaManager.isSecureFolderId(userHandle.getIdentifier())) {
                secureFolderId = userHandle.getIdentifier();
            }
        }
        // With nothing selected the method returns before touching the repository or notifying
        // observers.
        if (selected == null || selected.isEmpty()) {
            return;
        }
        ArrayList sourcePaths = new ArrayList();
        ArrayList destPaths = new ArrayList();
        ArrayList contentResolverSourcePaths = new ArrayList();
        Iterator it = selected.iterator();
        while (it.hasNext()) {
            ImageSelectionItem item = (ImageSelectionItem) it.next();
            sourcePaths.add(item.path);
            // same path inside the secure folder user's storage
            destPaths.add(item.path.replaceFirst("/0/", "/" + secureFolderId + "/"));
            // URIs are added in the same order as the paths, so index i of each list refers to the
            // same item.
            contentResolverSourcePaths.add(item.uri);
        }
        // On API level 35 and above the move goes through FileUtil with content URIs; below that,
        // plain file paths are handed to the secure folder service as intent extras.
        if (Build.VERSION.SDK_INT >= 35) {
            FileUtil.moveMedia(context, contentResolverSourcePaths, destPaths, copy, true);
        } else {
            try {
                FileUtil.printDebug("ImageSuggestionViewModel", "result = " + sourcePaths.toString());
                // hand the transfer to the Knox secure folder file service
                Bundle extras = new Bundle();
                if (copy) {
                    extras.putString("task", "TASK_COPY_FILES");
                } else {
                    extras.putString("task", "TASK_MOVE_FILES");
                }
                // Container 0 matches the "/0/" segment that the destination paths were rewritten
                // from.
                extras.putInt("srcContainerId", 0);
                extras.putInt("destContainerId", secureFolderId);
                extras.putStringArrayList("srcFilePaths", sourcePaths);
                extras.putStringArrayList("destFilePaths", destPaths);
                extras.putString("sourceClassName", "aliveprivacy");
                Intent intent = new Intent("com.sec.knox.bridge.service.ACTION_FILE_OPERATIONS");
                intent.setPackage("com.samsung.knox.securefolder");
                intent.putExtras(extras);
                // startService only queues the request and nothing waits for a result; any
                // exception is logged and swallowed, so the selection is still cleared below.
                context.startService(intent);
                FileUtil.printDebug("ImageSuggestionViewModel", extras.toString());
            } catch (Exception e) {
                FileUtil.printError("ImageSuggestionViewModel", "moveFilesForApp e =" + e.getMessage());
            }
        }
        // Runs after both branches and after a caught failure, so the selection is reset whether
        // or not the transfer succeeded.
        repo.deselectImages((ArrayList) repo.selectedImages.getValue());
        repo.clearSelection();
        this.notifySelectionChanged();
    }



    public final void setSheetVisible(boolean visible) {
        this.sheetVisible.setValue(visible);
    }

    public final void selectImages(ArrayList mediaItems) {
        MutableLiveData liveData = this.repository.selectedImages;
        ArrayList existing = (ArrayList)liveData.getValue();
        if (existing == null) {
            existing = new ArrayList();
        }
        for (int i = 0; i < mediaItems.size(); i++) {
            // contains relies on equals, so an item already present is skipped and its selected
            // flag left as it was; only newly added items are marked.
            if (existing.contains((ImageSelectionItem)mediaItems.get(i)) == false) {
                existing.add((ImageSelectionItem)mediaItems.get(i));
                ((ImageSelectionItem)mediaItems.get(i)).selected = true;
            }
        }
        // Storing the same mutated list still dispatches to observers, and a null starting value
        // is replaced by the new list here.
        liveData.setValue(existing);
    }

    public final void notifySelectionChanged() {
        // The flip guarantees each call emits a value different from the last one.
        this.selectionChanged.setValue(!((Boolean)this.selectionChanged.getValue()).booleanValue());
    }
}
