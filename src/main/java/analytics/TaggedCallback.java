/*
 * Routes callbacks from several unrelated sources through one object. The kind fixed at
 * construction decides which interface method will actually be called and how target is cast. Drag
 * selection keeps its state in each adapter's items flags and selectedCount: updateSelection
 * changes both together, getSelectedPositions reads the flags back, and the 500 cap is enforced as
 * each item flips. Update-check and download answers are written into the worker's own fields and
 * into a static map reached through the AutoUpdateWorker class, so every worker sees the same map.
 */
package analytics;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.permission.PermissionActivity;
import app.permission.PermissionDialogListener;
import app.dialog.CancelListener;
import app.logging.EventLogger;
import app.selection.SelectionCallback;
import app.suggestion.ImageAdapter;
import app.suggestion.ImageGridFragment;
import app.suggestion.SuggestedImagesFragment;
import app.suggestion.SuggestedVideosFragment;
import app.suggestion.SuggestedImagesAdapter;
import app.suggestion.SelectedVideosFragment;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionTask;
import app.util.AppUtils;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import com.samsung.discover.data.workManager.AutoUpdateWorker;

import discover.stub.StubCallback;
import discover.stub.StubInfo;

import java.util.ArrayList;
import java.util.HashSet;

import model.ImageSelectionItem;

/**
 * What an instance does depends on kind, and target holds the object that kind works on:
 * 2 the AutoUpdateWorker (stub results), 11 a PermissionActivity (Alive service update dialog),
 * 13 and 16 the image grids (drag selection), 14, 15, 17 and 18 the screens whose LiveData they
 * observe. Calling a method that does not match the kind throws ClassCastException.
 */
public final class TaggedCallback implements Runnable, Observer, SelectionCallback, StubCallback {
    /**
     * Fixed at construction. onChanged switches on it, updateSelection and getSelectedPositions
     * only test it for 13, and the remaining methods ignore it.
     */
    public final int kind;
    /**
     * Cast afresh on every call to the type that kind implies; nothing checks the pairing in
     * advance.
     */
    public final Object target;
    // Read only by AppPreferences' kind-22 constructor.
    public Object defaultValue_number;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11: asks the user to update the Alive service. The positive button opens its store
     * page, and cancelling closes the screen.
     */
    @Override
    public void run() {
        PermissionActivity host = (PermissionActivity) this.target;
        // The package name is the fallback shown to the user when the label lookup below fails.
        String serviceName = "com.samsung.android.alive.service";
        try {
            PackageManager packageManager = host.getPackageManager();
            serviceName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(serviceName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            FileUtil.logDebug(host.logTag(), "Alive service not installed");
        }
        // The same serviceName fills the format argument of both the title string and the message
        // string, and this is handed to both listeners.
        new AlertDialog.Builder(host)
                .setTitle(host.getResources().getString(2131951866, serviceName))
                .setMessage(host.getResources().getString(2131951865, serviceName))
                .setPositiveButton(2131951860, new PermissionDialogListener(3, this))
                .setCancelable(true)
                .setOnCancelListener(new CancelListener(1, this))
                .show();
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 14: {
                // A refresh of the engine's image results reloads the picker's lists.
                if ((Boolean) obj) {
                    // A new thread and a new ImageSuggestionTask are started for every true value,
                    // so repeated refreshes each load on their own; false does nothing.
                    ImageSuggestionViewModel viewModel = ((ImageSuggestionActivity) this.target).viewModel;
                    FileUtil.logDebug("ImageSuggestionActivity", "refreshUiByWelnetix on change");
                    new Thread(new ImageSuggestionTask(viewModel, 0)).start();
                }
                return;
            }
            case 15: {
                // A null list is treated as empty, which shows the empty view and sets the toolbar
                // count to 0.
                ArrayList selected = obj == null ? new ArrayList() : (ArrayList) obj;
                FileUtil.logDebug("VideoSuggestionFragment", "getSelectedVideoList - onChanged size: " + selected.size());
                SelectedVideosFragment fragment = (SelectedVideosFragment) this.target;
                // Lists larger than 500 are dropped, as for the image strip.
                if (selected.size() > 500) {
                    return;
                }
                // For example, 3 items hide the empty view and pass 3 to updateToolbar; 0 items
                // show it and pass 0.
                fragment.emptyView.setVisibility(selected.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                ((VideoSuggestionActivity) fragment.getActivity()).updateToolbar(selected.size());
                // The adapter takes the LiveData list itself, not a copy, before the full rebind
                // below.
                fragment.adapter.items = selected;
                // Scrolls to the last item only when showEmpty was already true before this
                // update. RowClickListener clears it on a removal, so the first update after a
                // removal keeps the scroll position, and the line below arms scrolling again for
                // later ones.
                if (fragment.showEmpty && selected.size() > 0) {
                    fragment.recyclerView.scrollToPosition(selected.size() - 1);
                }
                fragment.showEmpty = true;
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 17: {
                SuggestedVideosFragment fragment = (SuggestedVideosFragment) this.target;
                // Until the grid is built there is nothing to rebind.
                if (fragment.adapter == null) {
                    return;
                }
                // items is overwritten even when the result is null, but showItems only runs for a
                // non-null list, so a null leaves the grid as it was.
                fragment.items = fragment.viewModel.getVideosForTab();
                if (fragment.items != null) {
                    fragment.showItems(fragment.items);
                }
                return;
            }
            // Covers kind 18 and any kind not matched above; obj must be a non-null Boolean or the
            // unboxing throws.
            default: {
                VideoSuggestionActivity host = (VideoSuggestionActivity) this.target;
                host.contentLayout.setVisibility((Boolean) obj ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }

    @Override
    public HashSet getSelectedPositions() {
        // Reads the same items list that updateSelection changes, so the result reflects every
        // flip made so far. For example, selected flags false, true, true give {1, 2}.
        ArrayList items = this.kind == 13 ? ((ImageGridFragment) this.target).adapter.items : ((SuggestedImagesFragment) this.target).adapter.items;
        HashSet positions = new HashSet();
        for (int i = 0; i < items.size(); i++) {
            if (((ImageSelectionItem) items.get(i)).selected) {
                positions.add(Integer.valueOf(i));
            }
        }
        return positions;
    }

    /**
     * start and end are inclusive. Only items whose state differs are changed. Going past 500
     * selected shows a toast and stops the drag; the range is still notified in full.
     */
    @Override
    public void updateSelection(int start, boolean selected, int end) {
        // Both branches share one rule. selectedCount moves with each flip before the cap is
        // checked, and on overflow it is moved back and that item is left unflipped. Deselecting
        // only lowers the count, so it never reaches the cap.
        if (this.kind == 13) {
            ImageGridFragment fragment = (ImageGridFragment) this.target;
            ImageAdapter adapter = fragment.adapter;
            EventLogger.logEvent("2204", "2414", -1);
            // The loop also stops at the end of the list, so an end past the last item is clipped
            // here.
            for (int i = start; i <= end && i < adapter.items.size(); i++) {
                ImageSelectionItem item = (ImageSelectionItem) adapter.items.get(i);
                if (item.selected != selected) {
                    adapter.selectedCount += selected ? 1 : -1;
                    // With 499 selected and a drag over three unselected items, the first makes
                    // 500 and flips. The second makes 501, is undone to 500 and ends the loop. The
                    // third is never visited.
                    if (adapter.selectedCount > 500) {
                        adapter.selectedCount--;
                        ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                        fragment.touchListener.stop();
                        break;
                    }
                    item.selected = selected;
                    fragment.viewModel.repository.toggleSelection(item);
                }
            }
            adapter.notifyItemRangeChanged(start, end - start + 1, null);
            // Checked when every item is selected or, on lists longer than 500, when the cap is
            // reached. For example, 600 items with 500 selected checks it.
            fragment.selectAllBox.setCheckedWithoutListener(adapter.selectedCount > 0 && adapter.selectedCount == Math.min(adapter.items.size(), 500));
            return;
        }
        SuggestedImagesFragment fragment = (SuggestedImagesFragment) this.target;
        SuggestedImagesAdapter adapter = fragment.adapter;
        EventLogger.logEvent("2204", "2414", -1);
        for (int i = start; i <= end && i < adapter.items.size(); i++) {
            ImageSelectionItem item = (ImageSelectionItem) adapter.items.get(i);
            if (item.selected != selected) {
                adapter.selectedCount += selected ? 1 : -1;
                // The cap counts this list's selection plus what is selected in other lists.
                if (adapter.otherSelectedCount + adapter.selectedCount > 500) {
                    adapter.selectedCount--;
                    ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
                    fragment.touchListener.stop();
                    break;
                }
                item.selected = selected;
                fragment.viewModel.repository.toggleSelection(item);
            }
        }
        adapter.notifyItemRangeChanged(start, end - start + 1, null);
        // Unlike the kind-13 branch, the box is checked only when every item of this list is
        // selected; 500 plays no part in the comparison.
        fragment.selectAllCheckbox.setCheckedWithoutListener(adapter.selectedCount > 0 && adapter.selectedCount == adapter.items.size());
    }

    /**
     * Kind 2. Result "2" means an update is available and its version is saved; "1" up to date;
     * "0" not matched; anything else a failure.
     */
    @Override
    public void onUpdateCheckDone(StubInfo info) {
        AutoUpdateWorker worker = (AutoUpdateWorker) this.target;
        String resultCode = info.resultCode;
        // The four outcomes are the distinct single bits 8, 4, 2 and 1. A null resultCode matches
        // none of the literals and falls through to 1.
        if ("2".equals(resultCode)) {
            worker.updateResult = 8;
            // Only this branch writes the preference, and it stores info.versionCode as given.
            AppUtils.putPrefString("last_update_checked_app_version", info.versionCode);
        } else if ("1".equals(resultCode)) {
            worker.updateResult = 4;
        } else if ("0".equals(resultCode)) {
            worker.updateResult = 2;
        } else {
            worker.updateResult = 1;
        }
    }

    /**
     * Kind 2. Only an answer with a download URI is kept and counted.
     */
    @Override
    public void onDownloadDone(StubInfo info) {
        // A null or empty URI leaves both the map and the counter untouched. A second answer with
        // the same appId is put again and still adds one to the count.
        if (info.downloadUri != null && !info.downloadUri.isEmpty()) {
            AutoUpdateWorker.downloadResults.put(info.appId, info);
            ((AutoUpdateWorker) this.target).pendingRequestCount++;
        }
    }
}
