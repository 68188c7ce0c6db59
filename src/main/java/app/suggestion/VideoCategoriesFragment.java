/*
 * Shows the video suggestion categories in a grid and, on a click, replaces the screen's content
 * frame with a SuggestedVideosFragment that inherits this fragment's openForRemove flag. onCreate
 * caches the host activity. onCreateView then binds the grid to the activity-scoped
 * VideoSuggestionViewModel and to the shared SuggestionCategoryAdapter.videoInstance, and sets the
 * adapter's context, inflater, column count, view model and host each time. onStart,
 * onConfigurationChanged and updateEmptyState keep the sheet, the column count and the empty text
 * in step with the view model. The adapter is static and outlives any one fragment, so every field
 * it reads from a fragment is rewritten on each view creation.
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
import app.alive.util.TaggedDelegate;
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import app.media.cache.TaggedHolder;
import model.VideoSuggestionCategory;
import app.permission.LoggingFragment;
import app.pickermodel.VideoSuggestionViewModel;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

import java.util.ArrayList;
import java.util.List;

public final class VideoCategoriesFragment extends LoggingFragment
    implements View.OnClickListener {

  public static final String TAG = ImageCategoriesFragment.class.getSimpleName();
  public androidx.fragment.app.FragmentActivity activity;
  public RecyclerView recyclerView;
  public TextView emptyView;
  public SuggestionCategoryAdapter adapter;
  public VideoSuggestionViewModel viewModel;
  /**
   * Read only in onClick, where it is handed to the SuggestedVideosFragment being built.
   */
  public boolean openForRemove;

  /**
   * The framework re-creates fragments through this constructor. An instance made this way keeps
   * openForRemove false, so the next screen opens in the default mode.
   */
  public VideoCategoriesFragment() {
  }

  /**
   * The int argument is ignored. Only the flag is kept, and onClick passes it on to
   * SuggestedVideosFragment.
   */
  public VideoCategoriesFragment(int position, boolean openForRemove) {
    this.openForRemove = openForRemove;
  }

  @Override
  public final String logTag() {
    return VideoCategoriesFragment.class.getSimpleName();
  }

  /**
   * A null item list counts as empty. Exactly one of the empty view and the grid is visible
   * afterwards.
   */
  public void updateEmptyState() {
    List list =
        viewModel.engine.videoIds;
    // A null list gives size 0, so a view model whose engine has no id list yet shows the empty
    // text. For example, three ids hide the text and show the grid.
    int size = list == null ? 0 : list.size();
    if (size == 0) {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
  }

  @Override
  public void onClick(View v) {
    // Builds a SENSITIVE-category SuggestedVideosFragment that carries this fragment's
    // openForRemove flag. It is given to ft for R.id.content_frame under the tag
    // "suggested_videos_fragment".
    androidx.fragment.app.FragmentActivity act = getActivity();
    androidx.fragment.app.FragmentManager fm = act.getSupportFragmentManager();
    fm.getClass();
    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
    SuggestedVideosFragment fragment =
        new SuggestedVideosFragment(
            VideoSuggestionCategory.SENSITIVE, openForRemove);
    ft.replace(
        R.id.content_frame, fragment, "suggested_videos_fragment");
    // replace removes this fragment from the frame, and with no addToBackStack call this
    // transaction gives the back button nothing to return to. commit is asynchronous, so the swap
    // does not happen before onClick returns.
    ft.commit();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    RecyclerView rv = recyclerView;
    // A new GridLayoutManager replaces the old one rather than changing its span count. The
    // adapter's own columnCount keeps the value set in onCreateView.
    boolean portrait = ApplicationUtil.isPortrait(activity);
    // Uses the same column rule as onCreateView: 2 in portrait, 4 in landscape.
    rv.setLayoutManager(new GridLayoutManager(getContext(), portrait ? 2 : 4));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreateView and onConfigurationChanged read this cached activity, so it is set before
    // either of them runs.
    activity = getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_list, container, false);
    // R.id.values serves as the grid, and R.id.detail, fetched next, serves as the empty text.
    RecyclerView recyclerView = view.findViewById(R.id.values);
    this.recyclerView = recyclerView;
    LayoutParams layoutParams =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // Margins are in pixels, so this is a 30px left inset regardless of screen density.
    layoutParams.setMargins(30, 0, 0, 0);
    this.recyclerView.setLayoutParams(layoutParams);
    TextView emptyView = view.findViewById(R.id.detail);
    this.emptyView = emptyView;
    emptyView.setText(R.string.rsc_1);
    VideoSuggestionActivity act =
        (VideoSuggestionActivity) getActivity();
    // The cast throws ClassCastException unless the host is a VideoSuggestionActivity. The up
    // arrow is then hidden on its action bar.
    act.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    androidx.fragment.app.FragmentActivity act2 = getActivity();
    // SuggestedVideosFragment looks up its view model through the activity in the same way.
    VideoSuggestionViewModel vm = (VideoSuggestionViewModel) new IndexedStore(
        (ViewModelStoreOwner) act2).getViewModel(VideoSuggestionViewModel.class);
    this.viewModel = vm;
    RecyclerView rv = this.recyclerView;
    androidx.fragment.app.FragmentActivity act3 = this.activity;
    boolean portrait = ApplicationUtil.isPortrait(act3);
    rv.setLayoutManager(new GridLayoutManager(getContext(), portrait ? 2 : 4));
    this.recyclerView.setHasFixedSize(true);

    // The adapter is a shared instance, created on first use.
    if (this.adapter == null) {
      if (SuggestionCategoryAdapter.videoInstance == null) {
        SuggestionCategoryAdapter.videoInstance = new SuggestionCategoryAdapter(1);
      }
      this.adapter = SuggestionCategoryAdapter.videoInstance;
    }

    // The adapter is shared, so each view creation overwrites its context, inflater, view model
    // and column count. Its items start as a new empty list.
    SuggestionCategoryAdapter adapter = this.adapter;
    androidx.fragment.app.FragmentActivity act4 = this.activity;
    ArrayList arrayList = new ArrayList<>();
    boolean portrait2 = ApplicationUtil.isPortrait(act4);
    VideoSuggestionViewModel viewModel = this.viewModel;
    adapter.inflater = LayoutInflater.from(act4);
    adapter.context = act4;
    adapter.items = arrayList;
    adapter.columnCount = portrait2 ? 2 : 4;
    adapter.itemViewModel = viewModel;

    // The empty state is decided from viewModel.engine.items, not from the adapter's list.
    updateEmptyState();
    // The adapter is attached only after its fields are rewritten, so its first bind already uses
    // this fragment's inflater and column count.
    this.recyclerView.setAdapter(this.adapter);
    // host is replaced on every view creation, so the shared adapter always refers to the latest
    // fragment instance.
    this.adapter.host =
        new TaggedDelegate(
            18, this);

    VideoSuggestionViewModel vm2 = this.viewModel;
    // The sheet follows the view model's openForRemove, not this fragment's field, and is shown
    // only when that flag is false.
    vm2.setSheetVisible(!vm2.openForRemove);
    // The fragment, not its view, is the lifecycle owner, so the observer stays active until the
    // fragment itself is destroyed.
    this.viewModel.suggestionItems.observe(
        this,
        new TaggedHolder(
            15, this));
    return view;
  }

  @Override
  public void onDestroyView() {
    if (recyclerView != null) {
      View.OnAttachStateChangeListener listener =
          new ViewAttachListener(6, this);
      recyclerView.addOnAttachStateChangeListener(listener);
    }
    // Only this fragment's reference is cleared. SuggestionCategoryAdapter.videoInstance remains, so the next
    // onCreateView reuses it.
    if (adapter != null) {
      adapter = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    VideoSuggestionViewModel vm = viewModel;
    // Repeats the sheet and empty-state updates from onCreateView, so both are current whenever
    // the fragment becomes visible again and not only when its view is created.
    vm.setSheetVisible(!vm.openForRemove);
    updateEmptyState();
  }
}
