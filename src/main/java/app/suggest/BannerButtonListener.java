/*
 * Handles a click on a suggestion banner, with the action given at construction choosing what
 * happens. Closing paths hide the layout and set a closed flag on the fragment's view model.
 * Counter paths read a value from the view model, add one and write it back through its
 * preferences. Remove paths also start a suggestion activity with the open_for_remove extra. Each
 * path sends one EventLogger event, except that in the default path a failed activity start skips
 * the event.
 */
package app.suggest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerLinearLayout;

import app.logging.EventLogger;
import app.alive.util.TaggedDelegate;
import app.util.FileUtil;
import app.suggestions.SuggestionViewModel;

/**
 * One listener for all banner buttons. Actions 0 and 6 close the video or image banner, 1 and 2
 * handle the cloud photo banner, 3 and 4 the social update banner, and 5 or any other value opens
 * remove mode. Every path hides the banner.
 */
public final class BannerButtonListener implements View.OnClickListener {

	/**
	 * Chooses the branch in onClick; values other than 0 to 6 take the final image path.
	 */
	public final int action;
	public final PrivacySuggestionFragment fragment;
	public final RoundedCornerLinearLayout bannerLayout;

	public BannerButtonListener(final PrivacySuggestionFragment f, final RoundedCornerLinearLayout l, int p) {
		fragment = f;
		action = p;
		bannerLayout = l;
	}


	@Override
	public final void onClick(final View clicked) {

		if (action == 0) {
			bannerLayout.setVisibility(View.GONE);
			fragment.viewModel.videoBannerClosed = true;
			EventLogger.logEvent("200", "2039");
			return;
		}

		// Counts one more showing of this banner. For example, a stored value of 2 becomes 3
		// through setIdCardUpdateValue.
		if (action == 1) {
			EventLogger.logEvent("200", "2037");
			SuggestionViewModel viewModel = fragment.viewModel;
			int value = viewModel.getIdCardUpdateValue() + 1;
			viewModel.preferences.setIdCardUpdateValue(value);
			bannerLayout.setVisibility(View.GONE);
			return;
		}

		// Runs the same counting as action 1, but first hands off to the fragment's banner action
		// with true.
		if (action == 2) {
			EventLogger.logEvent("200", "2036");
			fragment.openBannerAction(true);
			SuggestionViewModel viewModel = fragment.viewModel;
			int value = viewModel.getIdCardUpdateValue() + 1;
			viewModel.preferences.setIdCardUpdateValue(value);
			bannerLayout.setVisibility(View.GONE);
			return;
		}

		// Writes straight into the SharedPreferences wrapped by the preferences value's
		// TaggedDelegate, under the key social_update_value, after reading the current count from
		// the view model.
		if (action == 3) {
			SuggestionViewModel viewModel = fragment.viewModel;
			int value = viewModel.getSocialUpdateValue() + 1;
			((SharedPreferences) ((TaggedDelegate) viewModel.preferences.value).target).edit().putInt("social_update_value", value).apply();
			bannerLayout.setVisibility(View.GONE);
			EventLogger.logEvent("200", "2029");
			return;
		}

		// Runs the same counting as action 3, but first hands off to the fragment's banner action
		// with false.
		if (action == 4) {
			EventLogger.logEvent("200", "2030");
			fragment.openBannerAction(false);
			SuggestionViewModel viewModel = fragment.viewModel;
			int value = viewModel.getSocialUpdateValue() + 1;
			((SharedPreferences) ((TaggedDelegate) viewModel.preferences.value).target).edit().putInt("social_update_value", value).apply();
			bannerLayout.setVisibility(View.GONE);
			return;
		}

		// Opens the video suggestions in remove mode
		if (action == 5) {
			bannerLayout.setVisibility(View.GONE);
			fragment.viewModel.videoBannerClosed = true;
			Intent intent = new Intent(fragment.getContext(), VideoSuggestionActivity.class);
			intent.putExtra("open_for_remove", true);
			// The banner is already hidden and its closed flag set, so a missing activity only
			// logs an error. The event is sent before the start, so it is logged even when the
			// start fails.
			try {
				EventLogger.logEvent("200", "2038");
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				FileUtil.logError("m", "No activity found : " + e.toString());
			}
			return;
		}

		if (action == 6) {
			bannerLayout.setVisibility(View.GONE);
			fragment.viewModel.imageBannerClosed = true;
			EventLogger.logEvent("200", "2027");
			return;
		}

		// Opens the image suggestions in remove mode
		bannerLayout.setVisibility(View.GONE);
		fragment.viewModel.imageBannerClosed = true;
		Intent intent = new Intent(fragment.getContext(), ImageSuggestionActivity.class);
		intent.putExtra("open_for_remove", true);
		// Here the event is logged only after startActivity returns, so an
		// ActivityNotFoundException skips it.
		try {
			fragment.startActivity(intent);
			EventLogger.logEvent("200", "2026");
		} catch (ActivityNotFoundException e) {
			FileUtil.logError("m", "No activity found : " + e.toString());
		}
	}


}
