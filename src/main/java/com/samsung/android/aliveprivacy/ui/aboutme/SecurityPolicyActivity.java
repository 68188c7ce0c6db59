/*
 * Shows the security policy layout under a toolbar installed as the action bar with an up arrow
 * that acts as back.
 */
package com.samsung.android.aliveprivacy.ui.aboutme;

import app.permission.PermissionActivity;

import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.samsung.android.aliveprivacy.R;

public class SecurityPolicyActivity extends PermissionActivity {
    @Override
    public final String logTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title appearance is applied before and again after setTitle so the style holds for the
        // text set here.
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTextStyle);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.aboutme_about_app_security_policy);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTextStyle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every menu item, so none reach the superclass.
        return true;
    }

}
