/*
 * Carries out one VideoSuggestionViewModel job on whatever thread runs it, and may block that
 * thread. Types 1 and 2 coordinate through static counters and flags on VideoSuggestionRepository,
 * so all tasks of a type share one count. The first task of a burst waits and refreshes, and later
 * ones only count up until a limit triggers a refresh. The default type writes the current tab's
 * videos to the view model's seen-media store.
 */
package app.pickermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.alive.util.SeenMedia;
import model.VideoSelectionItem;
import app.util.ApplicationUtil;
import app.util.FileUtil;

/**
 * Runs one job on the owner's repository, picked by taskType. 0 refreshes, 1 refreshes once moves
 * settle, and 2 refreshes once file operations stop. Any other value starts loading for the tab's
 * videos.
 */
public final class VideoSuggestionTask implements Runnable {

   /**
    * Chosen once at construction; run reads it a single time and does exactly one job.
    */
   public final int type;
   public final VideoSuggestionViewModel viewModel;

   public VideoSuggestionTask(VideoSuggestionViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }

   public void run() {
      VideoSuggestionViewModel viewModel = this.viewModel;
      int type = this.type;
      switch (type) {
         case 0:
            viewModel.repository.refreshData();
            break;
         case 1:
            VideoSuggestionRepository repository = viewModel.repository;
            // Static, so every type 1 task counts on the same value no matter which view model
            // made it.
            AtomicInteger updates = VideoSuggestionRepository.updateCounter;
            FileUtil.logDebug("e", "updateVideos " + updates.get());
            // Only the first caller waits and refreshes; later callers refresh once every 100 calls
            if (updates.getAndIncrement() == 0) {
               try {
                  // Each pass clears the flag and sleeps 1 s, so waiting goes on only while
                  // mediaChanged is set again within each second.
                  while(VideoSuggestionRepository.mediaChanged.get()) {
                     VideoSuggestionRepository.mediaChanged.set(false);
                     Thread.sleep(1000L);
                  }
               } catch (InterruptedException e) {
                  // An interrupt only ends the wait early; the counter reset and refresh below
                  // still run.
                  e.printStackTrace();
               }

               FileUtil.logDebug("e", "updateVideos Videos  move to SF service Stop");
               // Back to 0 so the next caller takes the waiting branch again; calls made meanwhile
               // only count up.
               updates.set(0);
               repository.refreshData();
            } else if (updates.get() >= 100) {
               FileUtil.logDebug("e", "updateVideos Videos  move to 100 completed");
               // Reset to 1, not 0, so the next caller keeps counting instead of entering the
               // waiting branch.
               updates.set(1);
               repository.refreshData();
            }
            break;
         case 2:
            repository = viewModel.repository;
            AtomicInteger inits = VideoSuggestionRepository.initCounter;
            FileUtil.logDebug("e", "init Videos " + inits.get());
            // Only the first caller waits for file operations to finish; later callers refresh once every 50 calls
            if (inits.getAndIncrement() == 0) {
               try {
                  // Polls once a second for as long as the service with that name is reported
                  // running.
                  while(ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                     Thread.sleep(1000L);
                  }
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }

               FileUtil.logDebug("e", "init Videos  move to SF service Stop");
               inits.set(0);
               // The engine's video cache is invalidated first so the refresh does not read cached
               // results.
               repository.engine.invalidateVideoCache();
               repository.refreshData();
            } else if (inits.get() >= 50) {
               FileUtil.logDebug("e", "init Videos  move to 50 completed");
               // type is reused only as the value 1, so inits restarts at 1 like the branch above
               // and the next caller does not wait.
               type = 1;
               inits.set(type);
               repository.refreshData();
            }
            break;
         default:
            // Each video's id becomes one SeenMedia, and the whole list is saved in one call.
            ArrayList videos = viewModel.getVideosForTab();
            ArrayList holders = new ArrayList();
            Iterator iterator = videos.iterator();

            while(iterator.hasNext()) {
               VideoSelectionItem video = (VideoSelectionItem)iterator.next();
               holders.add(new SeenMedia(video.id));
            }

            viewModel.privacyContTypeStore.saveSeenMedia(holders);
      }

   }
}
