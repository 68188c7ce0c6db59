package com.samsung.android.aliveprivacy.ui.setup.view;

import app.permission.PermissionActivity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.y_2;

import com.samsung.android.aliveprivacy.R;

import scene.SetupCompleteFragment;

/**
 * Last setup screen.
 */
public class SetupCompleteActivity extends PermissionActivity {
    @Override
    public final String logTag() {
        return "SetupCompleteActivity";
    }

    /**
     * super is never called, so back does not finish or leave this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(logTag(), "onCreate :");
        setContentView(2131558415);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        k(toolbar);
        j().M(2131951661);
        toolbar.t(this, 2132017152);
        j().G(false);

        y_2 fragmentManager = f();
        androidx.fragment.app.b_2 backStackRecord = new androidx.fragment.app.b_2(fragmentManager);

        SetupCompleteFragment f = new SetupCompleteFragment();
        // Added without a tag, so it cannot be looked up by tag later.
        backStackRecord.m(2131362047, f, null);
        backStackRecord.e(false);
    }

}
