/*
 * Handles the dialog's confirm click by storing a one-time flag in shared preferences and then
 * asking the fragment to refresh its videos. The which argument is ignored, so any button given
 * this listener does the same thing.
 */
package app.suggest;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;

/**
 * Positive button of the first video refresh dialog: the dialog is not shown again, and the
 * refresh runs.
 */
public final class FirstVideoRefreshConfirmListener implements DialogInterface.OnClickListener {
    public final PrivacySuggestionFragment fragment;
    public final AppPreferences preferences;

    public FirstVideoRefreshConfirmListener(PrivacySuggestionFragment fragment, AppPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    /**
     * The casts need preferences.value to be a TaggedDelegate whose target is a SharedPreferences,
     * or they throw ClassCastException.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((SharedPreferences) ((TaggedDelegate) this.preferences.value).target).edit().putBoolean("first_video_refresh", true).apply();
        // The refresh starts only after apply(), which updates the in-memory preferences at once
        // and writes to disk in the background.
        this.fragment.refreshVideos();
    }
}
