/*
 * Receives the message that an image refresh (action 0) or a video refresh (any other action) has
 * finished. It records the finish time, sets that kind's state to 100, copies the source's last
 * analyzed time into the view model and sets the service's static suppressRefresh flag. While the
 * fragment is attached, it also stops the service, invalidates the cache, reloads suggestions and
 * then deals with the other kind's refresh.
 */
package app.suggest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.aliveprivacy.services.RefreshSuggestionsService;
import com.samsung.android.aliveprivacy.services.RefreshVideoSuggestionsService;

import app.suggestions.SuggestionViewModel;

public final class RefreshHandler extends Handler {
	
	public final int action;
	
	public final PrivacySuggestionFragment fragment;

	public RefreshHandler(final PrivacySuggestionFragment f, Looper lo, int p) {
		super(lo);
		action = p;
		fragment= f;
	}
		
	
	@Override
	public final void handleMessage(final Message msg) {
		SuggestionViewModel viewModel;
		Context ctx;
		switch (action) {
		case 0: {
	        super.handleMessage(msg);
	        fragment.lastRefreshTime = System.currentTimeMillis();
	        viewModel= fragment.viewModel;
	        viewModel.setImageRefreshState(100);
	        ctx= viewModel.context;
	        viewModel.imageCheckTime = viewModel.suggestionSource.getImageLastAnalyzedTime(ctx);
	        RefreshSuggestionsService.suppressRefresh = true;
	        // A detached fragment gets only the state and flag updates above, with no service stop
	        // and no reload.
	        if (fragment.getActivity() != null) {
	            final Intent intent = new Intent(fragment.getActivity(), RefreshSuggestionsService.class);
	            fragment.getContext().stopService(intent);
	            Log.d("m", "Image Refresh Done");
	            viewModel.suggestionSource.invalidateImageCache();
	            Log.d("m", "image refresh handler");
	            viewModel.refreshImageSuggestions();
	            // For example, with video at 201 and image still at 100, this chains into
	            // refreshVideos. With any other video state, setVideoRefreshing(false) runs
	            // instead.
	            if (viewModel.getVideoRefreshState() == 201 && viewModel.getImageRefreshState() == 100) {
	                fragment.refreshVideos();
	                return;
	            }
	            fragment.setVideoRefreshing(false);
	        }
	        return;
		}
		default: {
	        super.handleMessage(msg);
	        fragment.lastRefreshTime = System.currentTimeMillis();
	        viewModel= fragment.viewModel;
	        viewModel.setVideoRefreshState(100);
	        ctx= viewModel.context;
	        viewModel.videoCheckTime = viewModel.suggestionSource.getVideoLastAnalyzedTime(ctx);
	        RefreshVideoSuggestionsService.suppressRefresh = true;
	        if (fragment.getActivity() != null) {
	            final Intent intent = new Intent(fragment.getActivity(), RefreshVideoSuggestionsService.class);
	            fragment.getContext().stopService(intent);
	            Log.d("m", "Video Refresh Done");
	            viewModel.suggestionSource.invalidateVideoCache();
	            Log.d("m", "video refresh handler");
	            viewModel.refreshVideoSuggestions();
	            // Mirrors the image branch: images at 201 chain into refreshImages, otherwise
	            // setImageRefreshing(false) runs.
	            if (viewModel.getImageRefreshState() == 201 && viewModel.getVideoRefreshState() == 100) {
	            	fragment.refreshImages();
	                return;
	            }
	            fragment.setImageRefreshing(false);
	        }	
		}		
		}
	}
}
