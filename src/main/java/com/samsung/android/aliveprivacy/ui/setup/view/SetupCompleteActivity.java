/*
 * Shows the final setup screen: a toolbar with the app name and no up arrow, with a
 * SetupCompleteFragment in setup_complete_container.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import app.permission.PermissionActivity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.aliveprivacy.R;

import scene.SetupCompleteFragment;

public class SetupCompleteActivity extends PermissionActivity {
    @Override
    public final String logTag() {
        return "SetupCompleteActivity";
    }

    /**
     * Back is swallowed: with no call to super, the back key never finishes this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(logTag(), "onCreate :");
        setContentView(R.layout.activity_setup_complete);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
        // No up arrow is shown, so Home offers no way out either.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();

        SetupCompleteFragment f = new SetupCompleteFragment();
        // On each onCreate the fragment is placed without a tag and without a back stack entry.
        backStackRecord.replace(R.id.setup_complete_container, f, null);
        backStackRecord.commit();
    }

}
