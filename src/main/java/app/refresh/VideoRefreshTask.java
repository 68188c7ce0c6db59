package app.refresh;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.util2.ApplicationUtil;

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
            service.suggestionManager.invalidateVideoCache();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        while (service.running) {
            boolean charging = ApplicationUtil.isChargerPlugged(service);
            // The check may toast and stop the service, which needs the main thread
            mainHandler.post(() -> {
                if (service.running) {
                    service.checkRefreshConditions(charging);
                }
            });
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                Log.d("RefreshVideoSuggestionsService", "refresh worker stopped");
                return;
            }
        }
    }
}
