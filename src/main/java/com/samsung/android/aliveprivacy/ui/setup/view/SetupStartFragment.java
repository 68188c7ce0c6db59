/*
 * Shows the setup start screen inside SetupActivity. It sets the toolbar, fills a SetupViewModel
 * and, for an older service version, runs TaggedCallback code 11 with the host. The start button
 * logs an event and navigates to the identifier screen only when both permission checks pass.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import app.permission.LoggingFragment;

import app.alive.util.IndexedStore;
import app.welnetix.model.WelnetixEngineModel;
import app.util.ApplicationUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;

import app.logging.EventLogger;

import analytics.TaggedCallback;

import setup.SetupViewModel;

public class SetupStartFragment extends LoggingFragment implements View.OnClickListener {
    /**
     * Set by cast in onCreateView; a host other than SetupActivity throws ClassCastException.
     */
    public SetupActivity setupActivity;
    public NavController navController = null;

    @Override
    public final String logTag() {
        return "SetupStartFragment";
    }

    @Override
    public final void onClick(View view) {

        EventLogger.logEvent("100", "1000");
        // && short-circuits, so the service permission is checked only after the storage check
        // returns true; if either check fails, the click only logs.
        if (this.setupActivity.checkStoragePermission() && this.setupActivity.checkAliveServicePermission()) {
            navController.navigate(R.id.action_startFragment_to_identifierFragment);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_setup_start, viewGroup, false);
        this.setupActivity = (SetupActivity) getActivity();
        setupActivity.getSupportActionBar().setTitle(R.string.app_name);
        setupActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Here the view model comes from IndexedStore with this fragment as owner, not the
        // activity.
        SetupViewModel viewModel = (SetupViewModel) new IndexedStore(this).getViewModel(SetupViewModel.class);
        Context applicationContext = setupActivity.getApplicationContext();
        viewModel.dataSource = WelnetixEngineModel.getInstance();
        new MutableLiveData();
        AliveDatabase.getInstance(applicationContext).getImageInfoDao();
        viewModel.isLoading.setValue(Boolean.FALSE);

        // For an older service version, a TaggedCallback tagged 11 is executed with the host
        // activity.
        if (!ApplicationUtil.isServiceVersionAtLeast()) {
            SetupActivity setupActivity = this.setupActivity;
            new TaggedCallback(11, setupActivity).run();
        }
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The controller is set before the listener, so onClick never reads a null navController.
        navController = Navigation.findNavController(view);
        view.findViewById(R.id.btn_start).setOnClickListener(this);
    }
}
