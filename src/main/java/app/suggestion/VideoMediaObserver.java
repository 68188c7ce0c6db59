/*
 * Content observer that, on every change notification, sets the repository's static mediaChanged
 * flag and starts a VideoSuggestionTask on a new thread to rebuild the video suggestions. The two
 * storage types run the same steps.
 */
package app.suggestion;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import app.pickermodel.VideoSuggestionRepository;
import app.pickermodel.VideoSuggestionTask;
import app.pickermodel.VideoSuggestionViewModel;

import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

/**
 * Refreshes suggestions when media changes. storageType only picks the log text: 0 for internal,
 * anything else for external.
 */
public final class VideoMediaObserver extends ContentObserver {
    public final int storageType;
    public final VideoSuggestionActivity activity;

    public VideoMediaObserver(VideoSuggestionActivity videoSuggestionActivity, Handler handler, int storageType) {
        super(handler);
        this.storageType = storageType;
        this.activity = videoSuggestionActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.storageType) {
            case 0:
                VideoSuggestionActivity videoSuggestionActivity = this.activity;
                // The getClass call only throws NullPointerException if repository is null.
                // mediaChanged is static and is reached through the class.
                videoSuggestionActivity.viewModel.repository.getClass();
                // mediaChanged is set before the thread is started, so the task started below
                // already sees it.
                VideoSuggestionRepository.mediaChanged.set(true);
                VideoSuggestionViewModel suggestionViewModel = videoSuggestionActivity.viewModel;
                suggestionViewModel.getClass();
                // Each change notification starts its own thread, so a burst of changes runs
                // several refreshes.
                new Thread(new VideoSuggestionTask(suggestionViewModel, 1)).start();
                Log.d(videoSuggestionActivity.logTag(), "Internal Media has been changed");
                // ContentObserver.onChange(boolean) in the base class has no effect, so this call
                // changes nothing.
                super.onChange(selfChange);
                return;

            default:
                videoSuggestionActivity = this.activity;
                videoSuggestionActivity.viewModel.repository.getClass();
                VideoSuggestionRepository.mediaChanged.set(true);
                suggestionViewModel = videoSuggestionActivity.viewModel;
                suggestionViewModel.getClass();
                new Thread(new VideoSuggestionTask(suggestionViewModel, 1)).start();
                Log.d(videoSuggestionActivity.logTag(), "External Media has been changed");
                super.onChange(selfChange);
        }
    }
}
