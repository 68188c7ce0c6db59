/*
 * Builds the scene-identifier screen as two vertical lists of SceneIdentifierAdapter rows, the
 * first holding sensitive and party titles plus ID cards on some sales codes. The SetupViewModel
 * settings decide the mode. In initial setup the host is a SetupActivity and the next button is
 * shown, leading to SetupCompleteActivity. Otherwise the host is an IdentifierActivity and the
 * "new_badge_required" preference is cleared. onCreateView must run before onViewCreated and
 * onClick, which read the view model, lists and host set there.
 */
package com.samsung.android.aliveprivacy.ui.setup.view;

import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.welnetix.model.WelnetixEngineModel;
import app.installer.CommonUtility;
import app.permission.PermissionActivity;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;
import com.samsung.android.aliveprivacy.ui.widget.RoundedCornerConstraintLayout;

import scene.SceneIdentifierAdapter;
import scene.SceneTask;

import setup.SetupViewModel;

import app.logging.EventLogger;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Shows scene identifiers in two cards. It is used both in the setup flow and by
 * IdentifierActivity, and viewModel.settings.isInitialSetUp() decides which.
 */
public class SceneIdentifierFragment extends Fragment implements View.OnClickListener {
    public SetupViewModel viewModel;
    public Button nextButton;
    /**
     * True only when the settings report initial setup; onClick acts only then.
     */
    public boolean isSetupFlow;
    /**
     * Must be a SetupActivity during initial setup and an IdentifierActivity otherwise; the casts
     * in onCreateView throw ClassCastException for any other host.
     */
    public PermissionActivity hostActivity;
    public RecyclerView firstList;
    public RecyclerView secondList;
    public SceneIdentifierAdapter firstAdapter;
    public SceneIdentifierAdapter secondAdapter;
    /**
     * When true, onViewCreated posts a SceneTask on the first list.
     */
    public final boolean highlightIdentifiers;

    public SceneIdentifierFragment(boolean highlight) {
        highlightIdentifiers = highlight;
    }

    /**
     * The no-arg constructor, which the fragment framework uses when it re-creates a fragment,
     * leaves highlighting off.
     */
    public SceneIdentifierFragment() {
        highlightIdentifiers = false;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent("110", "1103");
        // Outside the setup flow a click only logs. In setup, the host is finished after
        // SetupCompleteActivity starts, so back cannot return to it.
        if (isSetupFlow && hostActivity != null) {
            startActivity(new Intent(hostActivity, SetupCompleteActivity.class));
            hostActivity.finish();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_scene_identifier, viewGroup, false);

        viewModel = (SetupViewModel) new IndexedStore((ViewModelStoreOwner) getActivity()).getViewModel(SetupViewModel.class);
        Context activity = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        Context applicationContext = activity.getApplicationContext();
        // Fills the view model's data source before the lists are built.
        viewModel.dataSource = WelnetixEngineModel.getInstance();
        new MutableLiveData();
        AliveDatabase.getInstance(applicationContext).getImageInfoDao();
        // isLoading is cleared and "social_update_value" is set to 3 each time the view is
        // created.
        viewModel.isLoading.setValue(Boolean.FALSE);
        ((SharedPreferences) ((TaggedDelegate) viewModel.settings.value).target).edit().putInt("social_update_value", 3).apply();

        // This branch decides the host cast and whether isSetupFlow becomes true.
        if (viewModel.settings.isInitialSetUp()) {
            hostActivity = (SetupActivity) getActivity();
            isSetupFlow = true;
        } else {
            hostActivity = (IdentifierActivity) getActivity();
            ((SharedPreferences) ((TaggedDelegate) viewModel.settings.value).target).edit().putBoolean("new_badge_required", false).apply();
        }

        // Relies on the host having set a support action bar; both hosts do so in onCreate.
        hostActivity.getSupportActionBar().setTitle(R.string.scene_identifier_title);

        hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstList = root.findViewById(R.id.first_list);
        secondList = root.findViewById(R.id.second_list);
        nextButton = root.findViewById(R.id.btn_next);

        ArrayList titles;
        ArrayList subTitles;

        // Both branches give three rows, each with an empty first subtitle. Without the sales
        // code, the third row's title and subtitle are empty strings.
        if (CommonUtility.isInsSalesCode()) {
            titles = new ArrayList(Arrays.asList(getActivity().getString(R.string.category_sensitive), getActivity().getString(R.string.category_party), getActivity().getString(R.string.category_id_cards)));
            subTitles = new ArrayList(Arrays.asList("", getActivity().getString(R.string.scene_identifier_party_summary), getActivity().getString(R.string.scene_identifier_id_card_summary)));

        } else {
            titles = new ArrayList(Arrays.asList(getActivity().getString(R.string.category_sensitive), getActivity().getString(R.string.category_party), ""));
            subTitles = new ArrayList(Arrays.asList("", getActivity().getString(R.string.scene_identifier_party_summary), ""));
        }

        firstAdapter = new SceneIdentifierAdapter(this);
        firstAdapter.titles = titles;
        firstAdapter.subtitles = subTitles;
        getActivity();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed; only the first list gets
        // dividers.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        firstList.setLayoutManager(layoutManager);
        firstList.addItemDecoration(new DividerItemDecoration(firstList.getContext(), 1));
        firstList.setAdapter(firstAdapter);

        // The second list has four rows: three with empty titles and a last one with the
        // sensitive-category title, and all subtitles empty.
        titles = new ArrayList(Arrays.asList("", "", "", getActivity().getString(R.string.category_sensitive)));
        subTitles = new ArrayList(Arrays.asList("", "", "", ""));

        secondAdapter = new SceneIdentifierAdapter(this);
        secondAdapter.titles = titles;
        secondAdapter.subtitles = subTitles;
        getActivity();
        final LinearLayoutManager secondLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        secondList.setLayoutManager(secondLayoutManager);
        secondList.setAdapter(secondAdapter);

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home is only logged here; the superclass decides whether the item is consumed.
        if (item.getItemId() == android.R.id.home) {
            EventLogger.logEvent("110", "1100");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Hidden by default. It is shown, with this fragment as click listener, only in initial
        // setup, which also sets screen id 110 instead of 250.
        nextButton.setVisibility(View.GONE);
        if (viewModel.settings.isInitialSetUp()) {
            Navigation.findNavController(view);
            nextButton.setOnClickListener(this);
            nextButton.setVisibility(View.VISIBLE);
            EventLogger.screenId = "110";
        } else {
            EventLogger.screenId = "250";
        }

        ((RoundedCornerConstraintLayout) view.findViewById(R.id.card_fields_1)).setRoundedCorners(15);
        ((RoundedCornerConstraintLayout) view.findViewById(R.id.card_fields_2)).setRoundedCorners(15);
        // Posting queues the task on the list's message queue, so it runs after the current pass,
        // once the adapter and layout manager set in onCreateView are in place.
        if (this.highlightIdentifiers) {
            firstList.post(new SceneTask(this, 0));
        }
    }


}
