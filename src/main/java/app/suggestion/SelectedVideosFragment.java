/*
 * Shows the selected videos in a horizontal RecyclerView backed by the shared
 * SelectedVideosAdapter. onCreateView inflates the layout, switches the empty text when the picker
 * was opened for removal, and takes the static adapter, creating it with an empty list on first
 * use. onActivityCreated then gets the activity-scoped VideoSuggestionViewModel, observes the
 * repository's selected-video list and gives the adapter a host that refers back to this fragment.
 * onDestroyView clears that host and drops the fragment's reference, while the static instance
 * keeps the items for the next view.
 */
package app.suggestion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.TaggedCallback;
import app.permission.LoggingFragment;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;
import app.alive.util.IndexedStore;
import app.data.AppPreferences;
import app.util.ApplicationUtil;
import app.pickermodel.VideoSuggestionViewModel;

import java.util.ArrayList;

/**
 * Horizontal list of suggested videos. It shows a remove-specific empty text when the activity was
 * opened for removal.
 */
public final class SelectedVideosFragment extends LoggingFragment {

    public TextView emptyView;
    public RecyclerView recyclerView;
    public SelectedVideosAdapter adapter= null;
    public VideoSuggestionViewModel viewModel;
    public boolean showEmpty = true;
    public static final int tabIndex = 0;

    @Override
    public final String logTag() {
        return SelectedVideosFragment.class.getSimpleName();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is keyed on the hosting activity, which must implement ViewModelStoreOwner or the cast
        // throws.
        this.viewModel = (VideoSuggestionViewModel) new IndexedStore((ViewModelStoreOwner) getActivity()).getViewModel(VideoSuggestionViewModel.class);
        // LiveData delivers the current selected-video list to the callback tagged 15 once this
        // fragment is at least started, again on every change, and removes the observer when the
        // fragment is destroyed.
        this.viewModel.repository.selectedVideos.observe(this, new TaggedCallback(15, this));
        // onCreateView runs before onActivityCreated, so adapter is already set here.
        this.adapter.host = new AppPreferences(12, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment so its options-menu callbacks are called by the host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.suggested_videos, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.video_awaiting_list);
        this.emptyView = (TextView) inflate.findViewById(R.id.no_video);
        // openForRemove is read only when the view is created, so a later change does not update
        // the text.
        if (VideoSuggestionActivity.openForRemove) {
            this.emptyView.setText(R.string.no_video_remove);
        }
        getActivity();
        // The adapter is a static singleton, so its items persist across view recreation. It
        // starts with an empty list so getItemCount works before data arrives.
        if (this.adapter == null) {
            // The first fragment to create a view makes the shared adapter; later ones reuse it
            // and its items.
            if (SelectedVideosAdapter.instance == null) {
                SelectedVideosAdapter adapter = new SelectedVideosAdapter();
                adapter.items = new ArrayList();
                ApplicationUtil.getAppContext();
                SelectedVideosAdapter.instance = adapter;
            }
            this.adapter = SelectedVideosAdapter.instance;
        }
        // Horizontal and not reversed, so item 0 sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // The listener is attached as the view is torn down.
            recyclerView.addOnAttachStateChangeListener(new ViewAttachListener(3, this));
        }
        SelectedVideosAdapter selectedVideosAdapter = this.adapter;
        if (selectedVideosAdapter != null) {
            // SelectedVideosAdapter.instance keeps the adapter, and the next onCreateView reuses it,
            // but not its host, which holds this fragment.
            selectedVideosAdapter.host = null;
            // Clearing the field makes the next onCreateView take the shared instance again
            // through the null check.
            this.adapter = null;
        }
        // The superclass call comes last, after the listener and adapter cleanup above.
        super.onDestroyView();
    }
}
