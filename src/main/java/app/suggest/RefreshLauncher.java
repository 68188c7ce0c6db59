/*
 * Runnable that either starts both suggestion refresh services together (action 0) or stops both
 * together (other actions). The choice rests on the view model's image-refresh flag and the two
 * static service-running checks.
 */
package app.suggest;

import android.content.Intent;

import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

import app.suggestions.SuggestionViewModel;

public final class RefreshLauncher implements Runnable {

	public final int action;
	
	public final PrivacySuggestionFragment fragment;

	public RefreshLauncher(final PrivacySuggestionFragment f, int p) {
		action = p;
		fragment= f;
	}
	
	
	@Override
	public final void run() {
		switch (action) {
		case 0:
			// Both services start, with argument 2, only when an image refresh is marked running
			// and neither service is up, so running this again while either one runs starts
			// nothing.
			if (fragment.viewModel.isImageRefreshRunning()) {				
				if (!  SuggestionViewModel.  isImageServiceRunning() && !  SuggestionViewModel.  isVideoServiceRunning()) {
					// neither refresh service is running yet, so start both
					fragment.viewModel.suggestionSource.refreshImageSuggestions(fragment.viewModel.context, 2);
					fragment.viewModel.suggestionSource.refreshVideoSuggestions(fragment.viewModel.context, 2);
				}			
			}
			return;
		default:
			// Both services are stopped only when no image refresh is marked running but at least
			// one service still reports running.
			if (!fragment.viewModel.isImageRefreshRunning()) {
				if (!  SuggestionViewModel.  isImageServiceRunning() && !  SuggestionViewModel.  isVideoServiceRunning()) {
					return;
				}
			  final Intent intent = new Intent(fragment.getActivity(), RefreshSuggestionsService.class);
			  fragment.getContext().stopService(intent);
			  final Intent intent2 = new Intent(fragment.getActivity(), RefreshVideoSuggestionsService.class);
			  fragment.getContext().stopService(intent2);				
			}
		}
	}
}
