/*
 * Shows one category's suggested videos in a grid of 4 columns in portrait or 7 in landscape, with
 * a select-all checkbox and an empty-state view. onCreateView binds the views and the view model
 * and then calls refreshContent. refreshContent needs those fields set first: it fills the shared
 * adapter through showItems, starts a background VideoSuggestionTask, clears the category's
 * new-videos flag and attaches the gesture selection helper. onPause and onResume rebuild the
 * repository's suggestion items and post them to the view model's observers.
 */
package app.suggestion;

import androidx.recyclerview.widget.SimpleItemAnimator;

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
import app.preferences.DefaultPreferences;
import app.face.FaceDbHelper;
import analytics.TaggedCallback;
import app.data.AppPreferences;
import app.selection.GestureCallback;
import app.selection.TouchListenerHelper;
import model.VideoSelectionItem;
import app.listener.SelectAllListener;
import app.media.cache.TaggedHolder;
import model.VideoSuggestionCategory;
import app.permission.LoggingFragment;
import app.pickermodel.VideoSuggestionRepository;
import app.pickermodel.VideoSuggestionTask;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.Checkbox;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

import java.util.ArrayList;

public final class SuggestedVideosFragment extends LoggingFragment {

  public static final int DEFAULT_MODE = 0;
  /**
   * Holds the list last read from the view model by refreshContent.
   */
  public ArrayList items;
  /**
   * Set only by the two-argument constructor, so it stays null when the no-argument one is used.
   */
  public VideoSuggestionCategory category;
  public VideoSuggestionViewModel viewModel;
  public SuggestedVideosAdapter adapter;

  /**
   * The selection mode given to the gesture callback is separate from the 4 or 7 grid columns.
   */
  public final int selectionMode = 3;
  public AppPreferences preferences;
  public TextView emptyView;
  public LinearLayout resultLayout;
  public Checkbox selectAllCheckbox;
  public TouchListenerHelper touchListener;
  public GestureCallback selectionTracker;
  public RecyclerView recyclerView;

  public SuggestedVideosFragment() {
  }

  public SuggestedVideosFragment(VideoSuggestionCategory category, boolean openForRemove) {
    ApplicationUtil.getAppContext();
    this.category = category;
  }

  @Override
  public final String logTag() {
    return SuggestedVideosFragment.class.getSimpleName();
  }

  /**
   * Can run again on resume or on a configuration change, and each run installs a new layout
   * manager.
   */
  public void refreshContent() {
    RecyclerView rv = recyclerView;
    getContext();
    boolean portrait = ApplicationUtil.isPortrait(getContext());
    rv.setLayoutManager(new GridLayoutManager(getContext(), portrait ? 4 : 7));
    recyclerView.setHasFixedSize(true);
    // The adapter is a shared instance, created on first use.
    if (adapter == null) {
      // Reuse depends on onDestroyView nulling this fragment's field. The next refresh then picks
      // up the same static instance, creating it with cleared state only when none exists.
      if (SuggestedVideosAdapter.instance == null) {
        SuggestedVideosAdapter created = new SuggestedVideosAdapter();
        created.movingIds = null;
        created.swipeActive = false;
        created.startingVideo = false;
        SuggestedVideosAdapter.instance = created;
      }
      this.adapter = SuggestedVideosAdapter.instance;
    }

    ArrayList videos =
        viewModel.getVideosForTab();
    items = videos;
    // On a null or empty list the method returns early. No task is started, the new-videos flag is
    // not cleared, and the adapter and touch helper are not attached.
    if (videos == null || videos.isEmpty()) {
      resultLayout.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      return;
    }

    resultLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    // showItems dereferences adapter, which is guaranteed to be assigned by this point.
    showItems(items);
    VideoSuggestionViewModel vm = viewModel;
    // A new thread is started on every refresh that finds videos.
    Runnable task = new VideoSuggestionTask(vm, 3);
    new Thread(task).start();
    AppPreferences appPreferences = preferences;
    appPreferences.setHasNewVideos(category, false);

    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(true);
    adapter.host = new FaceDbHelper(16, this);

    GestureCallback gestureCallback = new GestureCallback(
        new TaggedHolder(16, this));
    gestureCallback.mode = selectionMode;
    selectionTracker = gestureCallback;

    TouchListenerHelper touchListenerHelper = new TouchListenerHelper();
    GestureCallback cb = selectionTracker;
    touchListenerHelper.callback = cb;
    // A rebuild replaces the touch helper of the last one
    if (touchListener != null) {
      recyclerView.removeOnItemTouchListener(touchListener);
    }
    touchListener = touchListenerHelper;
    cb.mode = selectionMode;
    recyclerView.addOnItemTouchListener(touchListener);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  /**
   * Records how many shown items are selected and how many selections lie outside this list. It
   * then syncs the select-all checkbox.
   */
  public void showItems(ArrayList items) {
    // Falls back to 0 when the repository has no selected list yet.
    int maxCount =
        viewModel.repository.selectedVideos.getValue() != null ? ((ArrayList) viewModel.repository.selectedVideos.getValue()).size() : 0;
    SuggestedVideosAdapter suggestedVideosAdapter = adapter;
    int columns =
        ApplicationUtil.isPortrait(getContext()) ? 4 : 7;
    suggestedVideosAdapter.items = items;
    suggestedVideosAdapter.spanCount = columns;
    suggestedVideosAdapter.selectedCount = 0;
    for (int i = 0; i < suggestedVideosAdapter.items.size(); i++) {
      if (((VideoSelectionItem) suggestedVideosAdapter.items.get(i)).selected) {
        suggestedVideosAdapter.selectedCount++;
      }
    }
    // Example: the repository holds 10 selected videos and this list has 6 items, 4 of them
    // selected. Then selectedCount is 4 and otherSelectedCount is 6.
    suggestedVideosAdapter.otherSelectedCount =
        maxCount - suggestedVideosAdapter.selectedCount;


    adapter.notifyDataSetChanged();
    int totalCount = items.size();
    int checkedCount = 0;
    for (int i2 = 0; i2 < items.size(); i2++) {
      if (((VideoSelectionItem) items.get(i2)).selected) {
        checkedCount++;
      }
    }
    // Checked only when a non-empty list is fully selected. The checkedCount == 0 test keeps an
    // empty list, where 0 equals 0, unchecked. Three items all selected give checked; three with
    // two selected give unchecked.
    if (checkedCount == 0 || totalCount != checkedCount) {
      selectAllCheckbox.setCheckedWithoutListener(false);
    } else {
      selectAllCheckbox.setCheckedWithoutListener(true);
    }
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // Both observers use the fragment as lifecycle owner, so they receive values only while it is
    // at least started.
    viewModel.selectionChanged.observe(this, new TaggedCallback(17, this));
    viewModel.suggestionItems.observe(this, new AppPreferences(14, this));
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    getActivity();
    // Rebuilding through refreshContent lets the column count and the adapter's spanCount follow
    // the new orientation.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), ApplicationUtil.isPortrait(getContext()) ? 4 : 7));
    refreshContent();
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Preferences are fetched here because onCreate runs before onCreateView, and the
    // refreshContent called there uses them.
    super.onCreate(bundle);
    AppPreferences instance = DefaultPreferences.getPreferences();
    this.preferences = instance;
    instance.setHasNewVideos(category, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    View inflate =
        inflater.inflate(R.layout.content_frame, viewGroup, false);
    this.recyclerView = inflate.findViewById(R.id.summary);
    this.emptyView = inflate.findViewById(R.id.body);
    this.resultLayout =
        inflate.findViewById(R.id.about);
    this.selectAllCheckbox = inflate.findViewById(R.id.message);
    androidx.fragment.app.FragmentActivity act = getActivity();
    // The view model is requested with the activity as owner, so it is tied to the activity rather
    // than this fragment's own lifecycle.
    this.viewModel = (VideoSuggestionViewModel) new IndexedStore((ViewModelStoreOwner) act).getViewModel(VideoSuggestionViewModel.class);
    SelectAllListener listener = new SelectAllListener(4, this);
    this.selectAllCheckbox.setOnCheckedChangeListener(listener);
    ((VideoSuggestionActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    refreshContent();
    return inflate;
  }

  @Override
  public void onDestroyView() {
    if (recyclerView != null) {
      View.OnAttachStateChangeListener listener = new ViewAttachListener(7, this);
      recyclerView.addOnAttachStateChangeListener(listener);
    }
    if (adapter != null) {
      // The shared adapter would otherwise keep this destroyed fragment through host
      adapter.host = null;
      // Clearing this field makes the next refreshContent pick up the shared instance again.
      adapter = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    // Stops any fling before the suggestion list is rebuilt.
    recyclerView.stopScroll();
    VideoSuggestionRepository repository = viewModel.repository;
    ArrayList result = repository.buildSuggestionItems();
    // postValue delivers the list to observers on the main thread later, not during this call.
    repository.suggestionItems.postValue(result);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only a change in count triggers a rebuild. For example, 8 shown and 9 now available rebuilds
    // the grid, but a different set of the same size does not.
    int oldCount = adapter.items.size();
    ArrayList suggestions = viewModel.getVideosForTab();
    int newCount = suggestions.size();
    if (oldCount != newCount) {
      refreshContent();
    }
    VideoSuggestionViewModel viewModel = this.viewModel;
    ArrayList result = viewModel.repository.buildSuggestionItems();
    viewModel.repository.suggestionItems.postValue(result);
  }

  @Override
  public void onStart() {
    super.onStart();
    VideoSuggestionViewModel viewModel = this.viewModel;
    // This always passes false, whereas VideoCategoriesFragment passes the inverse of openForRemove.
    viewModel.setSheetVisible(false);
  }

}
