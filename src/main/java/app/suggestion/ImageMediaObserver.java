/*
 * Turns content change notifications into a suggestion refresh. It raises the repository's static
 * mediaChanged flag and starts an ImageSuggestionTask on a new thread with the activity's current
 * view model. The Handler given to the constructor sets the thread onChange is delivered on.
 */
package app.suggestion;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionRepository;
import app.pickermodel.ImageSuggestionTask;

/**
 * Reacts to media changes. Mode 0 logs internal media and any other mode logs external media, and
 * both do the same work.
 */
public final class ImageMediaObserver extends ContentObserver {
    /**
     * Only chooses the log message: 0 means internal media, and any other value means external.
     */
    public final int storageType;
    public final ImageSuggestionActivity activity;

    public ImageMediaObserver(ImageSuggestionActivity imageSuggestionActivity, Handler handler, int storageType) {
        super(handler);
        this.storageType = storageType;
        this.activity = imageSuggestionActivity;
    }

    /**
     * The selfChange argument z is only passed on to super.
     */
    @Override
    public final void onChange(boolean z) {

        int mode = this.storageType;
        if (mode == 0) {
            ImageSuggestionActivity activity = this.activity;
            ImageSuggestionRepository suggestionRepository = activity.viewModel.repository;
            // Only a null check on the repository. mediaChanged itself is reached through the
            // class.
            suggestionRepository.getClass();
            // mediaChanged is static, so it is shared by all repositories. It is raised before the
            // refresh thread starts, so readers see busy while ImageSuggestionTask runs.
            ImageSuggestionRepository.mediaChanged.set(true);
            ImageSuggestionViewModel imageSuggestionViewModel = activity.viewModel;
            imageSuggestionViewModel.getClass();
            // Each change starts its own thread, so a burst of changes can run several refreshes
            // at once.
            new Thread(new ImageSuggestionTask(imageSuggestionViewModel, 1)).start();
            // Logged right after the thread starts, so it does not show that the refresh has
            // finished.
            Log.d(activity.logTag(), "Internal Media has been changed");
        } else {
            ImageSuggestionActivity activity = this.activity;
            ImageSuggestionRepository suggestionRepository = activity.viewModel.repository;
            suggestionRepository.getClass();
            ImageSuggestionRepository.mediaChanged.set(true);
            ImageSuggestionViewModel imageSuggestionViewModel = activity.viewModel;
            imageSuggestionViewModel.getClass();
            new Thread(new ImageSuggestionTask(imageSuggestionViewModel, 1)).start();
            Log.d(activity.logTag(), "External Media has been changed");

        }
        super.onChange(z);
    }
}
