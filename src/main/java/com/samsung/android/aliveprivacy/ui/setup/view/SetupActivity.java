/*
 * Hosts the setup navigation graph and keeps its NavController for Home handling. On start it
 * shows a confirm dialog through TaggedDelegate code 12 when ApplicationUtil reports an
 * incompatible version. Each resume rechecks the storage permission and asks for the service
 * permission only when storage is granted and the stored flag is unset. A landscape window goes
 * fullscreen.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import app.permission.PermissionActivity;

import app.alive.util.TaggedDelegate;
import app.util.ApplicationUtil;

import app.logging.EventLogger;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.samsung.android.aliveprivacy.R;

public class SetupActivity extends PermissionActivity {

    public NavController navController = null;
    /**
     * Result of the latest storage check in onResume.
     */
    public boolean csPermissionGranted = false;

    @Override
    public final String logTag() {
        return "SetupActivity";
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        NavHostFragment hostFragment = (NavHostFragment) this.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Without the nav host fragment, navController stays null, which onOptionsItemSelected
        // treats as a destination other than identifierFragment.
        if (hostFragment != null) {
            navController = hostFragment.getNavController();
        }
        Log.d(logTag(), "onCreate: Started.");
        if (!ApplicationUtil.isVersionCompatible()) {
            new TaggedDelegate(12, this).showConfirmDialog();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // Home on any destination other than identifierFragment, or when none is known, goes
        // through the popBackStack call below and logs "120". On identifierFragment it logs "110" and
        // acts as back.
        if (navController == null || navController.getCurrentDestination() == null || navController.getCurrentDestination().getId() != R.id.identifierFragment) {
            FragmentManager fm = getSupportFragmentManager();
            // Pops the activity's own fragment back stack, not the NavController's.
            fm.popBackStack();

            EventLogger.logEvent("120", "1200");

        } else {
            EventLogger.logEvent("110", "1100");
            super.onBackPressed();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecked on every resume.
        csPermissionGranted = checkStoragePermission();

        Log.d("Alex", "is CS permission granted " + csPermissionGranted);
        if (csPermissionGranted) {
            // A missing "alive_service_permission" preference reads as false, so the service check
            // runs.
            boolean servicePermission = ((SharedPreferences) ((TaggedDelegate) prefsHelper.value).target).getBoolean("alive_service_permission", false);
            if (!servicePermission) {
                checkAliveServicePermission();
            }
        }

        // Same landscape fullscreen rule as IdentifierActivity, applied here on every resume.
        if (getResources().getConfiguration().orientation == 2) {
            getWindow().setFlags(1024, 1024);
        }
    }
}
