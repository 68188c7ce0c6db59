/*
 * Tests that AutoUpdateOptionsActivity shows three radio rows and checks the default row while
 * nothing has been chosen. A row click moves the check and writes the choice through
 * SecureSettings under the id returned by CommonUtility.getSecureFolderId.
 */
package com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import app.installer.CommonUtility;
import com.samsung.android.aliveprivacy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import settings.SecureSettings;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateOptionsActivityTest {
    private static String checked(ListView list) {
        // Robolectric lays out no ListView rows by itself; populateItems creates them so
        // getChildAt returns views.
        shadowOf(list).populateItems();
        String title = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Scans every row; the title of the last checked row wins, and null means no radio is
            // checked.
            if (((RadioButton) row.findViewById(R.id.option_radio)).isChecked()) {
                title = ((TextView) row.findViewById(R.id.option_title)).getText().toString();
            }
        }
        return title;
    }

    @Test
    public void chosenOptionIsSavedForTheWorkerAndShown() {
        // Created before the activity is built; the stored preference is read back through its
        // context.
        StandIns standIns = new StandIns();
        AutoUpdateOptionsActivity activity = Robolectric.buildActivity(AutoUpdateOptionsActivity.class).setup().get();
        assertEquals(3, activity.listView.getCount());
        // Nothing chosen yet: any network
        assertEquals(activity.getString(R.string.autoupdate_location_title), checked(activity.listView));

        // Row 1 stores "1" and row 0 stores "0": in both cases the stored string is the row's
        // index.
        activity.listView.getChildAt(1).findViewById(R.id.option_container).performClick();
        assertEquals(activity.getString(R.string.autoupdate_use_cellular_data_title), checked(activity.listView));
        // Where the auto-update worker reads it
        assertEquals("1", SecureSettings.readAutoUpdatePreference(standIns.context.getContentResolver(),
                CommonUtility.getSecureFolderId(standIns.context)));

        activity.listView.getChildAt(0).findViewById(R.id.option_container).performClick();
        assertEquals(activity.getString(R.string.autoupdate_update_frequency_title), checked(activity.listView));
        assertEquals("0", SecureSettings.readAutoUpdatePreference(standIns.context.getContentResolver(),
                CommonUtility.getSecureFolderId(standIns.context)));
    }
}
