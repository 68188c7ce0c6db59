/*
 * Click handler for the suggestion entries. Actions 0 and 1 log an event and open the image or
 * video suggestion screen, and 2 runs the fragment's banner action with false. Action 3 and any
 * other value toggle the image or video refresh: a state of 201 calls the matching
 * set...Refreshing(false), and any other state starts a refresh.
 */
package app.suggest;

import android.content.Intent;
import android.view.View;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

import app.logging.EventLogger;

public final class SuggestionEntryListener implements View.OnClickListener {
	
	public final int action;
	
	public final PrivacySuggestionFragment fragment;
		
	public SuggestionEntryListener(final PrivacySuggestionFragment f, int p) {
		super();
		fragment= f;
		action = p;
	}
	
	
	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				EventLogger.logEvent("200", "2003");
				fragment.startActivity(new Intent(fragment.getActivity(), ImageSuggestionActivity.class));
				return;
			case 1:
				EventLogger.logEvent("200", "2009");
				fragment.startActivity(new Intent(fragment.getActivity(), VideoSuggestionActivity.class));
				return;
			case 2:
				fragment.openBannerAction(false);
				return;
			case 3:
				if (fragment.viewModel.getImageRefreshState() == 201) {
					fragment.setImageRefreshing(false);
				} else {
					fragment.refreshImages();
				}
				return;
			// Any action above 3 acts on videos.
			default:
				if (fragment.viewModel.getVideoRefreshState() == 201) {
					fragment.setVideoRefreshing(false);
				} else {
					fragment.refreshVideos();
				}
				return;
		}
	}
}
