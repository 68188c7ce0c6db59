/*
 * Runs the background work for RefreshSuggestionsService, chosen by mode, and holds the polling
 * loop that VideoRefreshTask reuses.
 */
package app.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.suggest.RefreshCallback;
import app.util.ApplicationUtil;

import java.util.function.BooleanSupplier;

import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;

/**
 * Mode 0 is the service's worker: while the service runs it has the main thread re-check the refresh
 * conditions every few seconds, until it is interrupted. Mode 1 runs after the service is destroyed and drops the
 * engine's cached image results, so the next read fetches the refreshed ones.
 */
public final class ImageRefreshTask implements Runnable {
    public final RefreshSuggestionsService service;
    public final int mode;

    public ImageRefreshTask(RefreshSuggestionsService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void run() {
        RefreshSuggestionsService service = this.service;
        if (this.mode != 0) {
            service.suggestionManager.invalidateImageCache();
            return;
        }
        // running is read through the supplier on every pass, so clearing service.running ends the
        // loop at the next check.
        checkWhileRunning(service, service, () -> service.running, "RefreshSuggestionsService");
    }

    /**
     * The worker of both refresh services: while the service runs, the main thread re-checks its refresh
     * conditions every 5 s, until the worker is interrupted.
     */
    static void checkWhileRunning(Context context, RefreshCallback service, BooleanSupplier running, String tag) {
        // One handler per loop, bound to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        while (running.getAsBoolean()) {
            // Charger state is read on the worker thread and captured in the posted task.
            boolean charging = ApplicationUtil.isChargerPlugged(context);
            // The check may toast and stop the service, which needs the main thread
            mainHandler.post(() -> {
                // Checked again because the service may stop between posting and running on the
                // main thread.
                if (running.getAsBoolean()) {
                    service.checkRefreshConditions(charging);
                }
            });
            try {
                // An interrupt returns at once; clearing running alone can take up to 5 s to end
                // the loop.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                Log.d(tag, "refresh worker stopped");
                return;
            }
        }
    }
}
