/*
 * Shows every image the repository holds, using one ImageAdapter shared across fragment instances.
 * onCreate binds the view model and its observers, then onCreateView loads the repository's
 * allImages (loading them first if they were never loaded) and calls setupRecyclerView.
 * setupRecyclerView attaches the adapter, fills it through updateItems and installs the
 * drag-selection touch helper. onConfigurationChanged repeats that setup so the column count
 * follows orientation, and onDestroyView unhooks the adapter and defers clearing the list's
 * adapter until the list leaves the window.
 */
package app.suggestion;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import analytics.TaggedCallback;
import app.face.FaceDbHelper;
import app.media.cache.TaggedHolder;
import model.ImageSelectionItem;
import app.permission.LoggingFragment;
import app.selection.GestureCallback;
import app.selection.TouchListenerHelper;
import app.pickermodel.ImageSuggestionViewModel;
import app.pickermodel.ImageSuggestionRepository;
import model.ImageSuggestionType;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.Checkbox;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;


import java.util.ArrayList;

/**
 * Grid of all images from ImageSuggestionRepository, with drag-selection. Columns are 4 in portrait and
 * 7 otherwise.
 */
public final class ImageGridFragment extends LoggingFragment {
    public static final int DEFAULT_CODE = 0;
    public ImageAdapter adapter;
    public TouchListenerHelper touchListener;
    public FragmentActivity hostActivity;
    public RecyclerView recyclerView;
    public final ImageSuggestionRepository repository;
    public GestureCallback selectionTracker;
    public Checkbox selectAllBox;
    public ArrayList items = new ArrayList();
    /**
     * Selection mode given to each GestureCallback built in setupRecyclerView; both constructors
     * set it to 3.
     */
    public final int initialMode;
    public ImageSuggestionViewModel viewModel;

    public ImageGridFragment() {
        this.repository = ImageSuggestionRepository.getInstance();
        this.initialMode = 3;
    }

    /**
     * The argument is not read, so this builds the same instance as the no-argument constructor.
     */
    public ImageGridFragment(int i9) {
        this.repository = ImageSuggestionRepository.getInstance();
        this.initialMode = 3;
    }

    /**
     * Needs recyclerView, hostActivity and selectAllBox from onCreateView; calling it again
     * rebuilds layout, data and touch handling without stacking a second item touch listener.
     */
    public final void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ApplicationUtil.isPortrait(this.hostActivity) ? 4 : 7));
        this.recyclerView.setHasFixedSize(true);
        // After onDestroyView nulls the field, the next setup picks up the same shared instance,
        // so every grid view reuses one adapter object.
        if (this.adapter == null) {
            if (ImageAdapter.sharedInstance == null) {
                ImageAdapter imageAdapter = new ImageAdapter();
                imageAdapter.swipeActive = false;
                ImageAdapter.sharedInstance = imageAdapter;
            }
            this.adapter = ImageAdapter.sharedInstance;
        }
        // RecyclerView rejects setHasStableIds while the adapter has registered observers, as it
        // does while still attached to a list; the detach listener clears that.
        if (!this.adapter.hasObservers()) {
            this.adapter.setHasStableIds(true);
        }
        updateItems(this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setNestedScrollingEnabled(false);
        // SelectionTouchListener reads host.target as this fragment and calls its touchListener. Both
        // host and touchListener must be assigned before the first drag reaches a cell.
        this.adapter.host = new TaggedDelegate(14, this);
        GestureCallback gestureCallback = new GestureCallback(new TaggedCallback(13, this));
        int i9 = this.initialMode;
        gestureCallback.mode = i9;
        this.selectionTracker = gestureCallback;
        TouchListenerHelper touchListenerHelper = new TouchListenerHelper();
        GestureCallback gestureCallback2 = this.selectionTracker;
        touchListenerHelper.callback = gestureCallback2;
        // A rebuild replaces the touch helper of the last one
        if (this.touchListener != null) {
            this.recyclerView.removeOnItemTouchListener(this.touchListener);
        }
        this.touchListener = touchListenerHelper;
        gestureCallback2.mode = i9;
        this.recyclerView.addOnItemTouchListener(touchListenerHelper);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Counts selected items into selectedCount, then sets the select-all box without firing its
     * listener: checked only when at least one item is selected and the selected count equals the
     * list size capped at 500.
     */
    public final void updateItems(ArrayList list) {
        ImageAdapter imageAdapter = this.adapter;
        // The list reference is stored as given, so later changes to it show in the grid after the
        // next notify.
        imageAdapter.items = list;
        // Read by onCreateViewHolder, so only cells created after this point get the new width.
        imageAdapter.spanCount = ApplicationUtil.isPortrait(this.hostActivity) ? 4 : 7;
        this.adapter.selectedCount = 0;
        for (int i = 0; i < this.adapter.items.size(); i++) {
            if (((ImageSelectionItem) this.adapter.items.get(i)).selected) {
                this.adapter.selectedCount = this.adapter.selectedCount + 1;
            }
        }
        this.adapter.notifyDataSetChanged();
        // Example: 300 items with all 300 selected gives size 300, so the box is checked; 600
        // items with all 600 selected compares 500 against 600, so it stays unchecked.
        int size = list.size() > 500 ? 500 : list.size();
        int selectedTotal = 0;
        for (int j = 0; j < list.size(); j++) {
            if (((ImageSelectionItem) list.get(j)).selected) {
                selectedTotal++;
            }
        }
        if (selectedTotal == 0 || size != selectedTotal) {
            this.selectAllBox.setCheckedWithoutListener(false);
        } else {
            this.selectAllBox.setCheckedWithoutListener(true);
        }
    }

    @Override
    public String logTag() {
        return ImageGridFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reruns the full setup so the grid's columns and the adapter's spanCount match the new
        // orientation.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ApplicationUtil.isPortrait(this.hostActivity) ? 4 : 7));
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        this.viewModel = (ImageSuggestionViewModel) new IndexedStore((ViewModelStoreOwner) activity).getViewModel(ImageSuggestionViewModel.class);
        this.viewModel.selectionChanged.observe(this, new FaceDbHelper(11, this));
        this.viewModel.repository.listChanged.observe(this, new TaggedHolder(11, this));
        this.viewModel.setSheetVisible(true);
        this.viewModel.repository.currentTab = ImageSuggestionType.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558440, viewGroup, false);
        this.recyclerView = (RecyclerView) view.findViewById(2131361984);
        Checkbox checkbox = (Checkbox) view.findViewById(2131361860);
        this.selectAllBox = checkbox;
        checkbox.setChecked(false);
        this.selectAllBox.setClickable(false);
        this.selectAllBox.setVisibility(View.GONE);
        this.hostActivity = getActivity();
        ((LinearLayout) view.findViewById(2131361861)).setVisibility(View.GONE);
        ImageSuggestionRepository suggestionRepository = this.repository;
        // allImages is loaded on first need; the fragment then uses the repository's own list
        // object as its items.
        if (suggestionRepository.allImages == null) {
            suggestionRepository.refreshData();
        }
        this.items = suggestionRepository.allImages;
        ((ImageSuggestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The list's adapter is cleared only when the list actually detaches, through
            // ViewAttachListener kind 0, so the shared adapter can attach fresh to the next view.
            recyclerView.addOnAttachStateChangeListener(new ViewAttachListener(0, this));
        }
        ImageAdapter imageAdapter = this.adapter;
        if (imageAdapter != null) {
            // Stops the shared adapter referring to this fragment, and nulling the field makes
            // setupRecyclerView fetch the shared instance again.
            imageAdapter.host = null;
            this.adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Halts any fling before the fragment pauses.
        this.recyclerView.stopScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageSuggestionRepository suggestionRepository = this.viewModel.repository;
        // Rebuilds the suggestion items on each resume; postValue delivers them to observers on
        // the main thread.
        suggestionRepository.suggestionItems.postValue(suggestionRepository.buildSuggestionItems());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.viewModel.setSheetVisible(true);
    }
}
