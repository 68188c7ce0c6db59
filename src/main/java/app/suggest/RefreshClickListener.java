/*
 * Stops a running image refresh (action 0) or video refresh (any other action) on click. It stops
 * the matching service, sets that kind's state to 100, stamps lastRefreshTime and reloads
 * suggestions. If the other kind's state is 201, a DelayedAction on the main looper checks it
 * again after 4000 ms.
 */
package app.suggest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

import app.logging.EventLogger;

public final class RefreshClickListener implements View.OnClickListener {

	public final int action;
	
	public final PrivacySuggestionFragment fragment;

	public RefreshClickListener(PrivacySuggestionFragment f, int p) {
		action = p;
		fragment= f;
	}
	
	
	@Override
	public final void onClick(final View clicked) {
		switch (action) {
		case 0: {
	            final Intent intent = new Intent(fragment.getActivity(), RefreshSuggestionsService.class);
	            fragment.getContext().stopService(intent);
	            EventLogger.logWithValue(0L, "200", "2001");
	            fragment.viewModel.setImageRefreshState(100);
	            fragment.lastRefreshTime = System.currentTimeMillis();
	            Log.d("m", "stop");
	            fragment.viewModel.refreshImageSuggestions();
	            // The other kind is only rechecked later, not refreshed now. DelayedAction reads
	            // the state again and refreshes only if it is still 201.
	            if (fragment.viewModel.getVideoRefreshState() == 201) {
	                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(0, this), 4000L);
	            }
	        return;
		}
		default: {
	            final Intent intent2 = new Intent(fragment.getActivity(), RefreshVideoSuggestionsService.class);
	            fragment.getContext().stopService(intent2);
	            EventLogger.logWithValue(0L, "200", "2008");
	            fragment.viewModel.setVideoRefreshState(100);
	            fragment.lastRefreshTime = System.currentTimeMillis();
	            Log.d("m", "stop video refresh");
	            fragment.viewModel.refreshVideoSuggestions();
	            if (fragment.viewModel.getImageRefreshState() == 201) {
	                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(1, this), 4000L);
	            }
		}
		}
	}
}
