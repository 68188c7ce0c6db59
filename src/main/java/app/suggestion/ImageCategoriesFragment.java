/*
 * Shows the face and tag category grid inside the image suggestion picker, and a click replaces it
 * with a SuggestedImagesFragment. onCreateView builds the RecyclerView, gets the
 * ImageSuggestionViewModel through the activity, wires the shared adapter with a new item list and
 * column count, and observes suggestionItems. The column count comes from the orientation, in
 * onCreateView and again in onConfigurationChanged, and the layout manager and adapter.columnCount
 * must always change together. The empty state is worked out again from the engine's face count
 * and tag list on view creation and on every onStart.
 */
package app.suggestion;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alive.util.IndexedStore;
import app.welnetix.model.WelnetixEngineModel;
import app.data.AppPreferences;
import app.permission.LoggingFragment;
import app.pickermodel.ImageSuggestionViewModel;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

import app.face.FaceDbHelper;
import model.ImageSuggestionType;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import java.util.ArrayList;

/**
 * Section grid backed by the shared SuggestionCategoryAdapter of type 0. A click opens a
 * SuggestedImagesFragment for FACE images.
 */
public final class ImageCategoriesFragment extends LoggingFragment implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor, and passed unchanged to SuggestedImagesFragment on
     * click.
     */
    public final boolean openForRemove;
    public androidx.fragment.app.FragmentActivity activity;
    public ImageSuggestionViewModel viewModel;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SuggestionCategoryAdapter adapter;

    /**
     * position is accepted but not stored. Only openForRemove is kept.
     */
    public ImageCategoriesFragment(int position, boolean openForRemove) {
        this.openForRemove = openForRemove;
    }

    public static final int INITIAL_SPAN = 0;

    /**
     * The framework needs a no-argument constructor to recreate a fragment, and in that case
     * openForRemove is false.
     */
    public ImageCategoriesFragment() {
        this.openForRemove = false;
    }

    /**
     * Must run after onCreateView, because it uses viewModel, emptyView and recyclerView. For
     * example, 0 faces with a null tagIds hides the grid, and 0 faces with 3 tags shows it.
     */
    public final void updateEmptyState() {
        WelnetixEngineModel repo = this.viewModel.engine;
        // A null tagIds counts as size 0. The view is empty only when there are no faces and no
        // tags.
        boolean isEmpty = (repo.getFaceCount() == 0) && (repo.tagIds == null ? 0 : repo.tagIds.size()) <= 0;
        if (isEmpty) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String logTag() {
        return ImageCategoriesFragment.class.getSimpleName();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The clicked view is not read, so every click opens the FACE list.
     */
    @Override
    public final void onClick(View v) {
        androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // getClass() only throws NullPointerException when the manager is null and has no other
        // effect.
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        // openForRemove is passed on to the new fragment.
        SuggestedImagesFragment fragment = new SuggestedImagesFragment(ImageSuggestionType.FACE, this.openForRemove);
        // replace removes everything in content_frame, this fragment included, and no back stack
        // entry is added, so Back does not return to this grid.
        transaction.replace(R.id.content_frame, fragment, "suggested_images_fragment");

        transaction.commit();
    }

    /**
     * A new GridLayoutManager is built instead of changing the span count on the old one.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView recyclerView = this.recyclerView;
        // 2 columns in portrait and 4 in landscape, and the adapter sizes its cells for as many
        // columns.
        int spanCount = 4;
        if (ApplicationUtil.isPortrait(this.activity)) {
            spanCount = 2;
        }
        // For example, rotating to portrait sets both this and the grid's span count to 2.
        this.adapter.columnCount = spanCount;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached for the portrait checks and as the adapter's context.
        this.activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.suggestion_section_fragment, container, false);

        // The cast needs this id to resolve to a RecyclerView in the inflated layout.
        this.recyclerView = (RecyclerView) view.findViewById(2131362226);
        // These params replace whatever the layout file set, so the list fills its parent on both
        // axes.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This 30px left margin matches the 30px gaps the adapter subtracts when sizing cells.
        layoutParams.setMargins(30, 0, 0, 0);
        this.recyclerView.setLayoutParams(layoutParams);

        this.emptyView = (TextView) view.findViewById(R.id.empty_layout);
        ((ImageSuggestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The activity is passed as the owner, not this fragment, and it must implement
        // ViewModelStoreOwner or the cast throws.
        IndexedStore store = new IndexedStore((ViewModelStoreOwner) getActivity());
        this.viewModel = (ImageSuggestionViewModel) store.getViewModel(ImageSuggestionViewModel.class);

        RecyclerView rv = this.recyclerView;
        int spanCount4 = 4;
        if (ApplicationUtil.isPortrait(this.activity)) {
            spanCount4 = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount4);

        rv.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip a
        // full relayout for them.
        this.recyclerView.setHasFixedSize(true);

        // One adapter instance is shared by all instances of this fragment
        if (this.adapter == null) {
            SuggestionCategoryAdapter createdInstance = SuggestionCategoryAdapter.imageInstance;
            // Built only when no shared instance exists yet, so later views reuse it along with
            // any state set on it before.
            if (createdInstance == null) {
                SuggestionCategoryAdapter newInstance = new SuggestionCategoryAdapter(0);
                SuggestionCategoryAdapter.imageInstance = newInstance;
            }
            this.adapter = SuggestionCategoryAdapter.imageInstance;
        }

        ArrayList spans = new ArrayList();
        // This must equal the layout manager's column count, because the adapter divides the
        // screen width by it.
        int gridSpanCount = ApplicationUtil.isPortrait(this.activity) ? 2 : 4;

        this.adapter.getClass();
        // The shared adapter's inflater and context are set to the current activity on every view
        // creation, so binding does not use an activity from an earlier view.
        this.adapter.inflater = LayoutInflater.from(this.activity);
        this.adapter.context = this.activity;
        // The adapter starts with a new empty list on every view creation.
        this.adapter.items = spans;
        this.adapter.columnCount = gridSpanCount;
        this.adapter.itemViewModel = this.viewModel;

        // The empty state is set before the adapter is attached, so the first frame shows the
        // right view.
        updateEmptyState();
        this.recyclerView.setAdapter(this.adapter);
        // host is set after setAdapter, and the FaceDbHelper keeps a reference to this fragment.
        this.adapter.host = new FaceDbHelper(15, this);

        ImageSuggestionViewModel vm = this.viewModel;
        // The sheet stays visible unless the picker was opened for removal. onStart checks
        // this again.
        vm.setSheetVisible(!vm.openForRemove);

        // The fragment is the lifecycle owner, so LiveData sends updates only while it is started
        // and drops the observer when it is destroyed.
        this.viewModel.suggestionItems.observe(this, new AppPreferences(13, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnAttachStateChangeListener(new ViewAttachListener(5, this));
        }
        // Only this reference is dropped. SuggestionCategoryAdapter.imageInstance stays for the next view.
        if (this.adapter != null) {
            this.adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Repeats the checks from onCreateView every time the fragment starts, because onCreateView
     * does not run again when the fragment comes back from the stopped state.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ImageSuggestionViewModel vm = this.viewModel;
        vm.setSheetVisible(!vm.openForRemove);
        updateEmptyState();
    }
}
