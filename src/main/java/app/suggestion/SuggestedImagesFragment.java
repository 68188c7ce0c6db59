/*
 * Shows the images of the repository's current tab in a grid with 4 columns in portrait and 7 in
 * landscape, plus a select-all checkbox and an empty-state text. onCreateView finds the views,
 * gets the view model from a store built on the host activity, and calls refreshContent.
 * refreshContent installs the layout manager, the shared static adapter, the gesture callback and
 * the touch helper, then hands the list to showItems. onCreate has to run before it, because
 * refreshContent writes through preferences. onPause and onResume post rebuilt suggestion items to
 * the repository, and onDestroyView detaches this fragment from the shared adapter.
 */
package app.suggestion;


import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.data.AppPreferences;
import app.media.cache.TaggedHolder;
import app.permission.LoggingFragment;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionRepository;
import app.pickermodel.ImageSuggestionTask;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.Checkbox;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

import app.face.FaceDbHelper;
import app.listener.SelectAllListener;
import model.ImageSelectionItem;
import model.ImageSuggestionType;
import app.selection.GestureCallback;
import app.selection.TouchListenerHelper;
import analytics.TaggedCallback;
import app.preferences.DefaultPreferences;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public final class SuggestedImagesFragment extends LoggingFragment {
    /**
     * Assigned in onCreateView; every method that reads the repository dereferences it, so none of
     * them may run before the view exists.
     */
    public ImageSuggestionViewModel viewModel;
    /**
     * Written to the gesture callback's mode twice in refreshContent, once before and once after
     * the touch helper is attached.
     */
    public final int selectionMode = 3;
    public TextView emptyView;
    public SuggestedImagesAdapter adapter;
    public RecyclerView recyclerView;
    public TouchListenerHelper touchListener;
    public LinearLayout resultLayout;
    public Checkbox selectAllCheckbox;
    public GestureCallback selectionTracker;
    /**
     * The list last read from the repository in refreshContent; showItems gives the same reference
     * to the adapter.
     */
    public ArrayList items;
    public ImageSuggestionType imageType;
    public AppPreferences preferences;
    public static final int INITIAL_SPAN = 0;

    public SuggestedImagesFragment() {
    }

    public SuggestedImagesFragment(ImageSuggestionType type, boolean openForRemove) {
        ApplicationUtil.getAppContext();
        // onCreate reads the type back from the arguments only while this field is still null.
        this.imageType = type;
        // Kept in the arguments too, which a fragment recreated by the system gets back
        Bundle arguments = new Bundle();
        arguments.putSerializable("image_type", type);
        setArguments(arguments);
    }

    /**
     * Rebuilds the grid with 4 columns in portrait and 7 in landscape. It shows either the result
     * layout or the empty view.
     */
    public final void refreshContent() {
        int columnCount;
        RecyclerView recycler = this.recyclerView;
        getContext();
        // The same orientation test sets adapter.spanCount in showItems, so the grid's column
        // count and the adapter's span agree for one orientation.
        if (ApplicationUtil.isPortrait(getContext())) {
            columnCount = 4;
        } else {
            columnCount = 7;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);

        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        // One adapter instance is shared by all instances of this fragment
        if (this.adapter == null) {
            // The adapter is created with swipeActive false only the first time; later fragments
            // reuse it with whatever items and counts the previous one left.
            if (SuggestedImagesAdapter.instance == null) {
                SuggestedImagesAdapter newInstance = new SuggestedImagesAdapter();
                newInstance.swipeActive = false;
                SuggestedImagesAdapter.instance = newInstance;
            }
            this.adapter = SuggestedImagesAdapter.instance;
        }

        ImageSuggestionRepository repo = this.viewModel.repository;
        // A null list is handled like an empty one, but items then stays null.
        ArrayList images = repo.getTabImages(repo.currentTab);
        this.items = images;
        if (images == null || images.isEmpty()) {
            this.resultLayout.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.resultLayout.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            showItems(this.items);

            ImageSuggestionViewModel model = this.viewModel;
            model.getClass();

            // A new thread starts on every rebuild with a non-empty list, so each configuration
            // change or resume-triggered rebuild launches one more task.
            new Thread(new ImageSuggestionTask(model, 3)).start();

            // onCreate already clears this flag, and it is cleared again here only when there are
            // images to show.
            this.preferences.setHasNewImages(this.imageType, false);
            recycler.setAdapter(this.adapter);
            recycler.setNestedScrollingEnabled(true);

            // Reassigned on every rebuild, so the fragment that rebuilt last is the host of the
            // shared adapter until onDestroyView clears it.
            this.adapter.host = new TaggedDelegate(17, this);

            TaggedCallback callback = new TaggedCallback(16, this);
            // The touch helper created below receives this same callback, so touch gestures on the
            // grid reach the fragment through it.
            GestureCallback gestureCallback = new GestureCallback(callback);
            gestureCallback.mode = this.selectionMode;
            this.selectionTracker = gestureCallback;

            TouchListenerHelper touchListenerHelper = new TouchListenerHelper();
            touchListenerHelper.callback = this.selectionTracker;
            // A rebuild replaces the touch helper of the last one
            if (this.touchListener != null) {
                recycler.removeOnItemTouchListener(this.touchListener);
            }
            this.touchListener = touchListenerHelper;
            this.selectionTracker.mode = this.selectionMode;
            // Adding a listener without removing the old one would leave two helpers handling each
            // touch after a rebuild.
            recycler.addOnItemTouchListener(touchListenerHelper);

            ((DefaultItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Gives the list to the shared adapter and syncs the select-all box. otherSelectedCount is the
     * repository selection size minus the selected items in this list. For example, 10 selected
     * overall with 3 of them here gives 7. A null selection counts as 0.
     */
    public final void showItems(ArrayList items) {
        int maxCount;
        int viewType;
        if (this.viewModel.repository.selectedImages.getValue() != null) {
            maxCount = ((ArrayList) this.viewModel.repository.selectedImages.getValue()).size();
        } else {
            maxCount = 0;
        }

        // Only called from refreshContent after this.adapter has been set, so it is not null here.
        SuggestedImagesAdapter adapter = this.adapter;

        if (ApplicationUtil.isPortrait(getContext())) {
            viewType = 4;
        } else {
            viewType = 7;
        }

        adapter.items = items;
        adapter.spanCount = viewType;
        adapter.selectedCount = 0;

        // adapter.items now refers to the new list, so the loop counts selected items in that
        // list. For example, 5 of 20 selected gives selectedCount 5.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((ImageSelectionItem) adapter.items.get(i)).selected) {
                adapter.selectedCount++;
            }
        }

        adapter.otherSelectedCount = maxCount - adapter.selectedCount;
        this.adapter.notifyDataSetChanged();

        // The count is repeated over the parameter list. An empty list gives checkedCount 0, so
        // the box stays unchecked even though no item is unselected.
        int totalCount = items.size();
        int checkedCount = 0;
        for (int i2 = 0; i2 < items.size(); i2++) {
            if (((ImageSelectionItem) items.get(i2)).selected) {
                checkedCount++;
            }
        }

        // The select-all box is checked only when every item is selected
        if (checkedCount != 0 && totalCount == checkedCount) {
            this.selectAllCheckbox.setCheckedWithoutListener(true);
        } else {
            this.selectAllCheckbox.setCheckedWithoutListener(false);
        }
    }

    @Override
    public final String logTag() {
        return SuggestedImagesFragment.class.getSimpleName();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both observers use the fragment as lifecycle owner, so they stay registered across view
        // rebuilds until the fragment is destroyed.
        this.viewModel.selectionChanged.observe(this, new FaceDbHelper(14, this));
        this.viewModel.suggestionItems.observe(this, new TaggedHolder(14, this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecyclerView recyclerView = this.recyclerView;
        getActivity();
        int spanCount;
        if (ApplicationUtil.isPortrait(getContext())) {
            spanCount = 4;
        } else {
            spanCount = 7;
        }
        // refreshContent below installs its own layout manager, which replaces this one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        refreshContent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated through the no-argument constructor takes its type from the arguments.
        if (this.imageType == null && getArguments() != null) {
            this.imageType = (ImageSuggestionType) getArguments().getSerializable("image_type");
        }
        AppPreferences prefs = DefaultPreferences.getPreferences();
        this.preferences = prefs;
        // The flag for this type is cleared on every creation, including recreation after a
        // configuration change.
        prefs.setHasNewImages(this.imageType, false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(R.layout.enroll_select_image_fragment, container, false);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyView = (TextView) view.findViewById(R.id.empty_result_layout);
        this.resultLayout = (LinearLayout) view.findViewById(R.id.bottom_result_layout);
        this.selectAllCheckbox = (Checkbox) view.findViewById(R.id.select_all_checkbox);

        // The host activity must be a ViewModelStoreOwner, and the cast below also needs it to be
        // an ImageSuggestionActivity, otherwise a ClassCastException is thrown.
        IndexedStore store = new IndexedStore((ViewModelStoreOwner) getActivity());
        this.viewModel = (ImageSuggestionViewModel) store.getViewModel(ImageSuggestionViewModel.class);

        Checkbox checkbox = this.selectAllCheckbox;
        SelectAllListener listener = new SelectAllListener(3, this);
        checkbox.setOnCheckedChangeListener(listener);

        ((ImageSuggestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This needs viewModel and the views from above, plus preferences from onCreate.
        refreshContent();
        return view;
    }

    @Override
    public final void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The listener is registered while recyclerView is still set and before the adapter's
            // host is cleared.
            recyclerView.addOnAttachStateChangeListener(new ViewAttachListener(4, this));
        }
        // The static SuggestedImagesAdapter.instance stays, but not its host, which holds
        // this fragment.
        if (this.adapter != null) {
            this.adapter.host = null;
            this.adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Stops any fling so that scrolling does not keep running while the fragment is paused.
        this.recyclerView.stopScroll();
        ImageSuggestionRepository repo = this.viewModel.repository;
        // postValue hands the value to the main thread, so observers see it after this method
        // returns.
        repo.suggestionItems.postValue(repo.buildSuggestionItems());
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ImageSuggestionRepository repo = this.viewModel.repository;
        ArrayList currentImages = repo.getTabImages(repo.currentTab);
        // Only the sizes are compared. An adapter holding 12 items against a tab with 15 triggers
        // a rebuild, but a same-sized list with different content does not.
        if (this.adapter.items.size() != currentImages.size()) {
            refreshContent();
        }
        ImageSuggestionRepository repo2 = this.viewModel.repository;
        // Posted on every resume, whether or not the grid was rebuilt.
        repo2.suggestionItems.postValue(repo2.buildSuggestionItems());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet flag is set to false every time the fragment starts, including on return from
        // the background.
        this.viewModel.setSheetVisible(false);
    }
}
