/*
 * Runs one background job chosen when it is built. Type 0 does the update check for
 * UpdateCheckViewModel, type 3 closes a stream, and type 1 coordinates image reloads for the
 * suggestion screen. Type 1 uses a static counter shared by every runner: the caller that finds it
 * at zero waits until the file service stops and the source is no longer busy, then refreshes the
 * caches and posts true to filesMoved. Later callers only post when the count reaches 50.
 */
package app.update;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.utils.Utils;

import app.suggest.PrivacySuggestionFragment;
import app.suggestions.SuggestionViewModel;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * Runs one of several jobs chosen by entityType on the object passed in; any type other than 0, 1
 * and 3 does nothing, and the entity must match the type or the cast throws.
 */
public final class UpdateTaskRunner implements Runnable {
    public final int entityType;
    public final Object entity;

    public UpdateTaskRunner(int entityType, Object entity) {
        this.entityType = entityType;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // A type with no case leaves run without doing anything.
        switch (this.entityType) {
            case 0:
                UpdateCheckViewModel viewModel = (UpdateCheckViewModel) this.entity;
                UpdateCheckViewModel.writeUpdateResult(viewModel);
                return;
            case 1:
                PrivacySuggestionFragment fragment = (PrivacySuggestionFragment) this.entity;
                final SuggestionViewModel suggestionViewModel = fragment.viewModel;
                final AtomicInteger activeTaskCount = SuggestionViewModel.activeTaskCount;
                FileUtil.logDebug("SuggestionViewModel", "init Images " + activeTaskCount.get());
                // Only the caller that moves the counter from zero does the waiting and refreshing
                // below.
                int previousCount = activeTaskCount.getAndIncrement();
                final MutableLiveData completionLiveData = suggestionViewModel.filesMoved;
                if (previousCount == 0) {
                    try {
                        // Polls once a second until the named service stops; an interrupt ends the
                        // wait early and the code carries on.
                        while (ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                            Thread.sleep(1000L);
                        }
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    FileUtil.logDebug("SuggestionViewModel", "init Images  move to SF service Stop");
                    // Reset after the wait, so calls counted while it waited do not add toward the
                    // 50 threshold.
                    activeTaskCount.set(0);
                    suggestionViewModel.suggestionSource.invalidateImageCache();
                    long waitTimeMs = 100;
                    // Wait with a doubling delay while the source is busy, for about 5 seconds at most.
                    try {
                        long elapsedTimeMs = 0;
                        // Sleeps are 100, 200, 400, 800, 1600 and 3200 ms. The elapsed time is
                        // tested before each sleep, so the total can reach 6300 ms.
                        while (suggestionViewModel.suggestionSource.dataSourceBusy && elapsedTimeMs < 5000) {
                            Thread.sleep(waitTimeMs);
                            elapsedTimeMs += waitTimeMs;
                            waitTimeMs *= 2;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } finally {
                        // In finally, so the video cache is refreshed even if the wait throws.
                        suggestionViewModel.suggestionSource.invalidateVideoCache();
                    }
                    completionLiveData.postValue(true);
                } else if (activeTaskCount.get() >= 50) {
                    FileUtil.logDebug("SuggestionViewModel", "init Images  move to 50 completed");
                    activeTaskCount.set(1);
                    completionLiveData.postValue(true);
                }
                return;
            case 3:
                InputStream inputStream = (InputStream) this.entity;
                Utils.closeQuietly(inputStream);
                return;
        }
    }
}
