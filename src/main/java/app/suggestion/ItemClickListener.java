package app.suggestion;

import android.content.Intent;
import android.os.UserHandle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.EventLogger;
import model.VideoSelectionItem;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageViewer;

import java.util.ArrayList;

/**
 * action fixes the adapter type: 0 is ImageAdapter, 1 is VideoAdapter, 2 is
 * SuggestionImageAdapter, and anything else is VideoGridAdapter. A mismatch throws
 * ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter listAdapterBase, int i, int i2) {
        this.action = i2;
        this.adapter = listAdapterBase;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImageAdapter imageAdapter = (ImageAdapter) this.adapter;
                EventLogger.logEvent("2205", "2415", -1);
                Intent intent = new Intent(view.getContext(), ImageViewer.class);
                intent.putExtra("image_pos", this.position);
                intent.putExtra("selected_count", imageAdapter.selectedCount);
                view.getContext().startActivity(intent);
                return;

            case 1:
                VideoAdapter videoAdapter = (VideoAdapter) this.adapter;
                // position was captured at bind time, so it is checked against the current list.
                // clickConsumed blocks a click arriving while another is being handled.
                if (this.position <= videoAdapter.items.size() - 1 && !videoAdapter.clickConsumed) {
                    Long l = ((VideoSelectionItem) videoAdapter.items.get(this.position)).id;
                    l.getClass();
                    ArrayList arrayList = videoAdapter.selectedIds;
                    // A video in otherSelection is not started while FileOperationsHandler is
                    // running, and a toast is shown instead.
                    if (arrayList != null && arrayList.contains(l) && ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                        ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951616)));
                        return;
                    } else {
                        EventLogger.logEvent("2805", "2915", -1);
                        // The flag is cleared as soon as startVideoAsUser returns, so it only
                        // covers clicks during that call. The video is started for the user owning
                        // uid 0.
                        videoAdapter.clickConsumed = true;
                        VideoAdapter.startVideoAsUser(l, view.getContext(), UserHandle.getUserHandleForUid(0));
                        videoAdapter.clickConsumed = false;
                        return;
                    }
                }
                return;
            case 2:
                SuggestionImageAdapter suggestionImageAdapter = (SuggestionImageAdapter) this.adapter;
                EventLogger.logEvent("2205", "2415", -1);
                Intent intent2 = new Intent(view.getContext(), ImageViewer.class);
                intent2.putExtra("image_pos", this.position);
                intent2.putExtra("selected_count", suggestionImageAdapter.selectedCount);
                // loadLimit is sent under the "other_selection" key.
                intent2.putExtra("other_selection", suggestionImageAdapter.loadLimit);
                view.getContext().startActivity(intent2);
                return;


            default:
                VideoGridAdapter videoGridAdapter = (VideoGridAdapter) this.adapter;
                // These are the same guards as action 1, with deleting as the busy flag.
                if (this.position <= videoGridAdapter.items.size() - 1 && !videoGridAdapter.deleting) {
                    Long l2 = ((VideoSelectionItem) videoGridAdapter.items.get(this.position)).id;
                    l2.getClass();
                    ArrayList arrayList2 = videoGridAdapter.otherSelection;
                    if (arrayList2 != null && arrayList2.contains(l2) && ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                        ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951616)));
                        return;
                    }
                    EventLogger.logEvent("2805", "2915", -1);
                    videoGridAdapter.deleting = true;
                    VideoAdapter.startVideoAsUser(l2, view.getContext(), UserHandle.getUserHandleForUid(0));
                    videoGridAdapter.deleting = false;
                }
        }
    }
}
