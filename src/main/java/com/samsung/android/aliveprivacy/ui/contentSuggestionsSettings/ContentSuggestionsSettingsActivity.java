package com.samsung.android.aliveprivacy.ui.contentSuggestionsSettings;

import analytics.EventLogger;
import app.autoupdate2.AutoUpdateSettingsFragment;
import app.permission.PermissionActivity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerConstraintLayout;

import app.network.e_2;

/**
 * Hosts AutoUpdateSettingsFragment in contentFrame under the auto-update options title.
 */
public class ContentSuggestionsSettingsActivity extends PermissionActivity {
    @Override
    public final String logTag() {
        return "ContentSuggestionsSettingsActivity";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_content_suggestions_settings);
        setTitle(R.string.autoupdate_options_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        k(toolbar);
        toolbar.t(this, R.style.ToolbarTitleTextAppearance);
        RoundedCornerConstraintLayout roundedCornerConstraintLayout = (RoundedCornerConstraintLayout) findViewById(R.id.rounded_corner_layout);
        if (roundedCornerConstraintLayout != null) {
            roundedCornerConstraintLayout.setRoundedCorners(15);
        }
        e_2 actionBar = j();
        if (actionBar != null) {
            actionBar.G(true);
            actionBar.K();
            actionBar.M(R.string.autoupdate_options_title);
        }
        // Add the fragment only on first creation. On recreation the fragment manager restores it,
        // and adding again would stack a second copy.
        if (bundle == null) {
            AutoUpdateSettingsFragment autoUpdateSettingsFragment = new AutoUpdateSettingsFragment();
            FragmentManager fragmentManager = f();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.f(R.id.contentFrame, autoUpdateSettingsFragment, null, 1);
            fragmentTransaction.e(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home. Other items go to the superclass, unlike the options
        // screen, which consumes them all.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        EventLogger.logEvent("270", "2700");
        onBackPressed();
        return true;
    }
}
