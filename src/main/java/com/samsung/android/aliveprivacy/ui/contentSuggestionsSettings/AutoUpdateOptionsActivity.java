/*
 * Shows the auto-update options screen as a single-choice list of three fixed rows, built from
 * string resources and drawn by AutoUpdateListAdapter. onCreate sets the layout, configures the
 * action bar, fills items and only then wires the list to an adapter over that list. The toolbar's
 * up button logs an event and goes back.
 */
package com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings;

import app.logging.EventLogger;
import app.autoupdate.OptionItem;
import app.autoupdate.AutoUpdateListAdapter;
import app.permission.PermissionActivity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.samsung.android.aliveprivacy.R;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

public class AutoUpdateOptionsActivity extends PermissionActivity {
    public Context context = null;
    /**
     * Rows in display order. All of them are added before the adapter is built over this list in
     * onCreate.
     */
    public final ArrayList items = new ArrayList();
    public ListView listView;

    @Override
    public final String logTag() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoupdate_options);
        this.context = getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme supplies no action bar, so the setup is
        // skipped instead of failing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(R.string.autoupdate_options_title);
        }
        Resources resources = this.context.getResources();
        // Each row takes a title, a detail text (empty for the first two rows) and an integer that
        // runs 0, 1, 2 in list order.
        this.items.add(new OptionItem(resources.getString(R.string.autoupdate_update_frequency_title), "", 0));
        this.items.add(new OptionItem(resources.getString(R.string.autoupdate_use_cellular_data_title), "", 1));
        this.items.add(new OptionItem(resources.getString(R.string.autoupdate_location_title), resources.getString(R.string.autoupdate_location_detail_description), 2));
        ListView listView = (ListView) findViewById(R.id.listview);
        this.listView = listView;
        // 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is checked at a time.
        listView.setChoiceMode(1);
        // A divider height of zero draws no separators between rows.
        this.listView.setDividerHeight(0);
        AutoUpdateListAdapter autoUpdateListAdapter = new AutoUpdateListAdapter(this.context, this.items);
        this.listView.setAdapter(autoUpdateListAdapter);
        this.listView.setBackgroundResource(R.drawable.autoupdate_listview_bg_normal);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button. The event is logged before
        // leaving. Every item returns true, so no menu item reaches the superclass.
        if (item.getItemId() == android.R.id.home) {
            EventLogger.logEvent("270", "2700");
            onBackPressed();
        }
        return true;
    }
}
