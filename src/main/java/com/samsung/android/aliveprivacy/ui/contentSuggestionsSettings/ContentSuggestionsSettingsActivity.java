/*
 * Hosts the content-suggestion settings screen. It installs the layout's toolbar as the action
 * bar, rounds the corner layout and places an AutoUpdateSettingsFragment in contentFrame, which
 * holds the settings themselves. The up button logs the same event codes as the options screen
 * before going back.
 */
package com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings;

import app.logging.EventLogger;
import app.autoupdate.AutoUpdateSettingsFragment;
import app.permission.PermissionActivity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerConstraintLayout;

import androidx.appcompat.app.ActionBar;

public class ContentSuggestionsSettingsActivity extends PermissionActivity {
    @Override
    public final String logTag() {
        return "ContentSuggestionsSettingsActivity";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_content_suggestions_settings);
        // The activity title is set here even though the action bar below turns off title display.
        setTitle(R.string.autoupdate_options_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before getSupportActionBar below, so that call returns the bar backed by this
        // toolbar.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
        RoundedCornerConstraintLayout roundedCornerConstraintLayout = (RoundedCornerConstraintLayout) findViewById(R.id.rounded_corner_layout);
        // When the layout has no view with this id, findViewById returns null and the rounding is
        // skipped.
        if (roundedCornerConstraintLayout != null) {
            roundedCornerConstraintLayout.setRoundedCorners(15);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(R.string.autoupdate_options_title);
        }
        // A null bundle means first creation. On recreation the fragment manager restores the
        // earlier fragment, so adding another would put a second copy in contentFrame.
        if (bundle == null) {
            AutoUpdateSettingsFragment autoUpdateSettingsFragment = new AutoUpdateSettingsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.contentFrame, autoUpdateSettingsFragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Other items go to the superclass, unlike the options
        // screen, which consumes them all.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        EventLogger.logEvent("270", "2700");
        onBackPressed();
        return true;
    }
}
