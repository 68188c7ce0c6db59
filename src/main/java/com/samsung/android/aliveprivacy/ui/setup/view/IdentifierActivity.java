/*
 * Hosts a SceneIdentifierFragment under the tag "SceneIdentifierFragment" and passes it the
 * "highlight_identifiers" extra, which defaults to false. The "scene_identifier" extra, default
 * true, decides whether a new fragment is built. Back and Home both finish the screen, Home also
 * logs an event, and a landscape window goes fullscreen.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import app.permission.PermissionActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.aliveprivacy.R;

import app.logging.EventLogger;

public class IdentifierActivity extends PermissionActivity {
    /**
     * Set to "SceneIdentifierFragment" in onCreate; it serves as the fragment tag and picks which
     * event Home logs.
     */
    public String sceneTag;

    @Override
    public final String logTag() {
        return "IdentifierActivity";
    }

    @Override
    public final void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d(logTag(), "onConfigurationChanged Identifier activity");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_identifier);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleTextAppearance);
        Log.d(logTag(), "onCreate :");

        Intent intent = getIntent();
        boolean startWithSceneIdentifier = intent.getBooleanExtra("scene_identifier", true);
        boolean highlightIdentifiers = intent.getBooleanExtra("highlight_identifiers", false);


        sceneTag = "SceneIdentifierFragment";
        // A fragment already under this tag, as after recreation, is kept and nothing is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(sceneTag);

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            transaction.add(R.id.content, startWithSceneIdentifier ? new SceneIdentifierFragment(highlightIdentifiers) : fragment, sceneTag);
        }
        // Committed even when nothing was added.
        transaction.commit();

        // 2 is Configuration.ORIENTATION_LANDSCAPE and 1024 is
        // WindowManager.LayoutParams.FLAG_FULLSCREEN, so a landscape start hides the status bar;
        // the check runs only in onCreate.
        if (getResources().getConfiguration().orientation == 2) {
            getWindow().setFlags(1024, 1024);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Finishes first, then logs one of two events depending on sceneTag.
        finish();
        if (sceneTag == "SceneIdentifierFragment") {
            EventLogger.logEvent("250", "2500");
        } else {
            EventLogger.logEvent("251", "2510");
        }
        return true;

    }
}
