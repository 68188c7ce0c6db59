/*
 * Video counterpart of ImageRefreshTask, sharing its polling loop and differing only in the
 * service and cache it uses.
 */
package app.refresh;

import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

/**
 * Mode 0 is the service's worker: while the service runs it has the main thread re-check the refresh
 * conditions every few seconds, until it is interrupted. Mode 1 runs after the service is destroyed and drops the
 * engine's cached video results, so the next read fetches the refreshed ones.
 */
public final class VideoRefreshTask implements Runnable {
    public final RefreshVideoSuggestionsService service;
    public final int mode;

    public VideoRefreshTask(RefreshVideoSuggestionsService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void run() {
        RefreshVideoSuggestionsService service = this.service;
        if (this.mode != 0) {
            // Drops only the video cache; images are handled by ImageRefreshTask.
            service.suggestionManager.invalidateVideoCache();
            return;
        }
        // Same loop as the image service, with this service's running flag and log tag.
        ImageRefreshTask.checkWhileRunning(service, service, () -> service.running, "RefreshVideoSuggestionsService");
    }
}
