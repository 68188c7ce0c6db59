/*
 * Observer whose reaction depends on action. Actions 0 and 1 redraw the image or video views when
 * the value is true. Actions 2 and 3 follow the pending counts for images and videos. Any other
 * value reloads both lists.
 */
package app.suggest;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.util.FileUtil;
import app.suggestions.SuggestionViewModel;

public final class SuggestionObserver implements Observer {
	
	public final int action;
	
	public final PrivacySuggestionFragment fragment;

	public SuggestionObserver(final PrivacySuggestionFragment f, int p) {
		action = p;
		fragment= f;
		}

	@Override
	public final void onChanged(final Object subject) {
	    Boolean bool;
	    Integer count;
		switch (action) {
		case 0:
			bool= (Boolean)subject ;
			Log.d("m", "imageSuggestionAvailable onChange = " + bool);
			if (bool) {
				fragment.refreshViews();
			}
			return;
		case 1:
			bool= (Boolean)subject ;
			Log.d("m", "videoSuggestionAvailable onChange = " + bool);
			if (bool) {
				fragment.refreshVideoViews();
			}
			return;
		case 2:
			// While a refresh is marked running and its service is up, a changed count triggers a
			// reload, and the new count is stored either way. For example, old 5 and new 3 reloads
			// and stores 3; a new count of 5 only stores it.
			count = (Integer) subject;
			if (fragment.viewModel.isImageRefreshRunning()) {
				if (SuggestionViewModel.isImageServiceRunning()) {
					FileUtil.logDebug("m", "RefreshViews - pending count");
					if (fragment.imagePendingCount != count.intValue()) {
						Log.d("m", "needToRefreshImages old pending count = " + fragment.imagePendingCount + " new count = " + count);
						fragment.viewModel.refreshImageSuggestions();
					}
					fragment.imagePendingCount = count;
					return;
				}
			}
			// Once the service has stopped while the state is still 101, the state becomes 100 and
			// suggestions reload once. A video refresh at 201 is switched off first.
			if (!SuggestionViewModel.isImageServiceRunning() && fragment.viewModel.getImageRefreshState() == 101) {
				if (fragment.viewModel.getVideoRefreshState() == 201) {
					fragment.setVideoRefreshing(false);
				}
				fragment.viewModel.setImageRefreshState(100);
				fragment.viewModel.refreshImageSuggestions();
			}
			return;
		case 3:
			count = (Integer) subject;
			if (fragment.viewModel.isVideoRefreshRunning()) {
				if (SuggestionViewModel.isVideoServiceRunning()) {
					FileUtil.logDebug("m", "RefreshViews - pending count");
					if (fragment.videoPendingCount != count.intValue()) {
						Log.d("m", "needToRefreshVideos old pending count = " + fragment.videoPendingCount + " new count = " + count);
						fragment.viewModel.refreshVideoSuggestions();
					}
					fragment.videoPendingCount = count;
					return;
				}
			}
			// Mirrors the image branch, switching off an image refresh at 201 before resetting the
			// video state.
			if (!SuggestionViewModel.isVideoServiceRunning() && fragment.viewModel.getVideoRefreshState() == 101) {
				if (fragment.viewModel.getImageRefreshState() == 201) {
					fragment.setImageRefreshing(false);
				}
				fragment.viewModel.setVideoRefreshState(100);
				fragment.viewModel.refreshVideoSuggestions();
			}
			return;
		// The value is cast to Boolean but not read. Any change reloads both image and video
		// suggestions.
		default:
			bool= (Boolean)subject ;
			Log.d("m", "FilesMoved");
			fragment.viewModel.refreshImageSuggestions();
			fragment.viewModel.refreshVideoSuggestions();
		}
	}
	

}
