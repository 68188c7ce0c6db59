package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;
import app.suggest.PrivacySuggestionFragment;

/**
 * Positive button of the first video refresh dialog: the dialog is not shown again, and the
 * refresh runs.
 */
public final class S1_2 implements DialogInterface.OnClickListener {
    public final PrivacySuggestionFragment fragment;
    public final AppPreferences preferences;

    public S1_2(PrivacySuggestionFragment fragment, AppPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((SharedPreferences) ((TaggedDelegate) this.preferences.value).target).edit().putBoolean("first_video_refresh", true).apply();
        this.fragment.refreshVideos();
    }
}
