/*
 * Runs one job of ImageSuggestionViewModel on its repository, chosen by type. The jobs are a plain
 * refresh, a batched refresh after image changes, a batched first load that waits for a file
 * service and drops the engine's image cache, and saving the current tab's images as seen. Tasks
 * on different threads coordinate only through the repository's static counters and flags.
 * refreshData's own guard drops any refresh that overlaps another.
 */
package app.pickermodel;

import app.alive.util.SeenMedia;
import model.ImageSelectionItem;
import app.util.ApplicationUtil;
import app.util.FileUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * type 0 refreshes, 1 handles an image update, 2 handles an initial load, and any other value
 * loads the current tab's images.
 */
public final class ImageSuggestionTask implements Runnable {
    public final int type;

    public final ImageSuggestionViewModel viewModel;

    public ImageSuggestionTask(ImageSuggestionViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        ImageSuggestionViewModel viewModel = this.viewModel;
        switch (type) {
            case 0: {
                ImageSuggestionRepository repository = viewModel.repository;
                // Returns at once without refreshing when another refresh holds the guard.
                repository.refreshData();
                return;
            }
            case 1: {
                ImageSuggestionRepository repository = viewModel.repository;
                repository.getClass();
                AtomicInteger updateCounter = ImageSuggestionRepository.updateCounter;
                FileUtil.logDebug("a", "updateImages " + updateCounter.get());
                // Only the call that finds the counter at 0 waits. Later calls just count until
                // one sees 100, which refreshes and resets the counter to 1. So a long wait still
                // refreshes once per roughly 100 calls.
                if (updateCounter.getAndIncrement() == 0) {
                    // wait until the busy flag stays cleared for a full second
                    try {
                        // The flag is cleared before each one-second sleep. The loop ends only
                        // when nothing sets it again during that second. An interrupt ends the
                        // wait early and still refreshes.
                        while (ImageSuggestionRepository.mediaChanged.get()) {
                            ImageSuggestionRepository.mediaChanged.set(false);
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    FileUtil.logDebug("a", "updateImages Images  move to SF service Stop");
                    // Reset before the refresh, so a call arriving during it becomes the next
                    // waiter instead of only counting.
                    updateCounter.set(0);
                    repository.refreshData();
                } else if (updateCounter.get() >= 100) {
                    FileUtil.logDebug("a", "updateImages Images  move to 100 completed");
                    // Set to 1, not 0, so while the first caller is still waiting the next call
                    // doesn't become a second waiter.
                    updateCounter.set(1);
                    repository.refreshData();
                }
                return;

            }
            case 2: {
                ImageSuggestionRepository repository = viewModel.repository;
                repository.getClass();
                AtomicInteger initCounter = ImageSuggestionRepository.initCounter;
                FileUtil.logDebug("a", "init Images " + initCounter.get());
                // Works like the update path, with a threshold of 50. It waits while the named
                // service runs and drops the image cache before refreshing.
                if (initCounter.getAndIncrement() == 0) {
                    try {
                        // Polls once a second with no upper bound, so this thread is held until
                        // the service stops or the thread is interrupted.
                        while (ApplicationUtil.isServiceRunning("FileOperationsHandler")) {
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    FileUtil.logDebug("a", "init Images  move to SF service Stop");
                    initCounter.set(0);
                    // engine comes from an earlier refresh. If none has run, this throws
                    // NullPointerException and no refresh follows.
                    repository.engine.invalidateImageCache();
                    repository.refreshData();
                } else if (initCounter.get() >= 50) {
                    FileUtil.logDebug("a", "init Images  move to 50 completed");
                    initCounter.set(1);
                    repository.refreshData();
                }
                return;
            }
        }
        {
            ImageSuggestionRepository repository = viewModel.repository;
            // currentTab must be set, or getTabImages throws.
            ArrayList items = repository.getTabImages(repository.currentTab);
            ArrayList holders = new ArrayList();
            for (int j = 0; j < items.size(); j++) {
                // Each image becomes a SeenMedia record carrying only its id, which must be
                // non-null.
                holders.add(new SeenMedia(((ImageSelectionItem) items.get(j)).id.longValue()));
            }
            // The saved records cover every image now in that tab, new or not.
            viewModel.privacyContTypeStore.saveSeenMedia(holders);
            return;
        }
    }
}
