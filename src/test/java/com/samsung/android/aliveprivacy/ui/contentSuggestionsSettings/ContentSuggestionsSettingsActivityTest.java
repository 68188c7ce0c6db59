/*
 * Tests that ContentSuggestionsSettingsActivity hosts AutoUpdateSettingsFragment in contentFrame,
 * and that the fragment's first preference row shows the current auto-update choice as its
 * summary. Clicking that row opens a list dialog, and choosing item 0 sets the preference value to
 * "0". After a pause and resume, the summary shows the matching title.
 */
package com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.autoupdate.AutoUpdateSettingsFragment;
import com.samsung.android.aliveprivacy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ContentSuggestionsSettingsActivityTest {
    private static String shownSummary(ContentSuggestionsSettingsActivity activity) {
        AutoUpdateSettingsFragment fragment = (AutoUpdateSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Runs pending main-thread work so the fragment's preference list has bound its rows
        // before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = fragment.getListView().getChildAt(0);
        // Checks that row 0 is the auto-update options preference, so the returned summary belongs
        // to it.
        assertEquals(activity.getString(R.string.autoupdate_options_title), ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void preferenceShowsItsSummaryAndSavesTheChoice() {
        StandIns standIns = new StandIns();
        Intent intent = new Intent(standIns.context, ContentSuggestionsSettingsActivity.class);
        ActivityController<ContentSuggestionsSettingsActivity> controller = Robolectric.buildActivity(ContentSuggestionsSettingsActivity.class, intent).setup();
        ContentSuggestionsSettingsActivity activity = controller.get();
        assertEquals(activity.getString(R.string.autoupdate_location_title), shownSummary(activity));

        AutoUpdateSettingsFragment fragment = (AutoUpdateSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        fragment.getListView().getChildAt(0).performClick();
        // Lets the dialog opened by the click show before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The first choice, "Never"
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The summary is read again only after the activity has passed through pause and resume.
        controller.pause().resume();
        assertEquals("0", fragment.autoUpdatePreference.getValue());
        assertEquals(activity.getString(R.string.autoupdate_update_frequency_title), shownSummary(activity));
    }
}
