/*
 * Handles taps on media tiles in the picker lists. The image branches open an image viewer
 * activity, passing the tapped position and the selection counts as extras. The video branches
 * start playback of the tapped video, ignoring a stale position or a click that arrives while
 * startingVideo is set. A video whose id is in movingIds while FileOperationsHandler runs shows a
 * toast instead of playing.
 */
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
 * SuggestedImagesAdapter, and anything else is SuggestedVideosAdapter. A mismatch throws
 * ClassCastException.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    /**
     * This is the adapter position captured when the listener was made; it is sent as "image_pos"
     * or used to index the video list.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImageAdapter imageAdapter = (ImageAdapter) this.adapter;
                EventLogger.logEvent("2205", "2415", -1);
                Intent intent = new Intent(view.getContext(), ImageViewer.class);
                intent.putExtra("image_pos", this.position);
                // The count is read when the click happens, so the viewer gets the selection as it
                // stands now.
                intent.putExtra("selected_count", imageAdapter.selectedCount);
                view.getContext().startActivity(intent);
                return;

            case 1:
                VideoAdapter videoAdapter = (VideoAdapter) this.adapter;
                // position was captured at bind time, so it is checked against the current list.
                // startingVideo blocks a click arriving while another is being handled.
                if (this.position <= videoAdapter.items.size() - 1 && !videoAdapter.startingVideo) {
                    Long l = ((VideoSelectionItem) videoAdapter.items.get(this.position)).id;
                    // getClass() throws NullPointerException for a null id before any lookup or
                    // playback.
                    l.getClass();
                    ArrayList arrayList = videoAdapter.movingIds;
                    // A video in movingIds is not started while FileOperationsHandler is
                    // running, and a toast is shown instead.
                    if (arrayList != null && arrayList.contains(l) && ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                        ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951616)));
                        return;
                    } else {
                        EventLogger.logEvent("2805", "2915", -1);
                        // startingVideo is raised only for the duration of startVideoAsUser and
                        // cleared as soon as that call returns.
                        videoAdapter.startingVideo = true;
                        // Playback is started for the user handle of uid 0.
                        VideoAdapter.startVideoAsUser(l, view.getContext(), UserHandle.getUserHandleForUid(0));
                        videoAdapter.startingVideo = false;
                        return;
                    }
                }
                return;
            case 2:
                SuggestedImagesAdapter suggestedImagesAdapter = (SuggestedImagesAdapter) this.adapter;
                EventLogger.logEvent("2205", "2415", -1);
                Intent intent2 = new Intent(view.getContext(), ImageViewer.class);
                intent2.putExtra("image_pos", this.position);
                intent2.putExtra("selected_count", suggestedImagesAdapter.selectedCount);
                // otherSelectedCount is sent under the "other_selection" key.
                intent2.putExtra("other_selection", suggestedImagesAdapter.otherSelectedCount);
                view.getContext().startActivity(intent2);
                return;


            default:
                SuggestedVideosAdapter suggestedVideosAdapter = (SuggestedVideosAdapter) this.adapter;
                // These are the same guards as action 1, with startingVideo as the busy flag.
                if (this.position <= suggestedVideosAdapter.items.size() - 1 && !suggestedVideosAdapter.startingVideo) {
                    Long l2 = ((VideoSelectionItem) suggestedVideosAdapter.items.get(this.position)).id;
                    // A null id throws NullPointerException here, as in action 1.
                    l2.getClass();
                    ArrayList arrayList2 = suggestedVideosAdapter.movingIds;
                    if (arrayList2 != null && arrayList2.contains(l2) && ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                        ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951616)));
                        return;
                    }
                    EventLogger.logEvent("2805", "2915", -1);
                    suggestedVideosAdapter.startingVideo = true;
                    // The static VideoAdapter.startVideoAsUser also starts suggested videos, so
                    // both lists share one playback path.
                    VideoAdapter.startVideoAsUser(l2, view.getContext(), UserHandle.getUserHandleForUid(0));
                    suggestedVideosAdapter.startingVideo = false;
                }
        }
    }
}
