/*
 * Shows the repository's selected images in a horizontal list whose adapter is kept across view
 * recreation. onCreateView finds the views and attaches the adapter. onActivityCreated gets the
 * view model, observes selectedImages and sets the adapter's host, and onDestroyView clears that
 * host again.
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

import app.permission.LoggingFragment;
import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;
import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.media.cache.TaggedHolder;
import app.util.ApplicationUtil;
import app.pickermodel.ImageSuggestionViewModel;

import java.util.ArrayList;

/**
 * Horizontal list of suggested images. It shows a remove-specific empty text when the activity was
 * opened for removal.
 */
public final class SelectedImagesFragment extends LoggingFragment {

    public static final int tabIndex = 0;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public SelectedImagesAdapter adapter= null;
    public ImageSuggestionViewModel viewModel;
    public boolean showEmpty = true;

    @Override
    public final String logTag() {
        return SelectedImagesFragment.class.getSimpleName();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is keyed on the hosting activity, which must implement ViewModelStoreOwner or the cast
        // throws.
        this.viewModel = (ImageSuggestionViewModel) new IndexedStore((ViewModelStoreOwner) getActivity()).getViewModel(ImageSuggestionViewModel.class);
        // The fragment is the lifecycle owner, so the observer is dropped when the fragment is
        // destroyed, not when only its view is.
        this.viewModel.repository.selectedImages.observe(this, new TaggedHolder(13, this));
        // onCreateView runs before onActivityCreated, so adapter is already set here.
        this.adapter.host = new TaggedDelegate(16,this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the activity include this fragment in its options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, because the fragment manager attaches the returned view to
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.suggested_image, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.image_awaiting_list);
        this.emptyView = (TextView) inflate.findViewById(R.id.no_image);
        // Read from the static flag each time the view is created. Otherwise the layout's own text
        // stays.
        if (ImageSuggestionActivity.openForRemove) {
            this.emptyView.setText(R.string.no_image_remove);
        }
        getActivity();
        // The adapter is a static singleton, so its items persist across view recreation. It
        // starts with an empty list so getItemCount works before data arrives.
        if (this.adapter == null) {
            if (SelectedImagesAdapter.instance == null) {
                SelectedImagesAdapter adapter = new SelectedImagesAdapter();
                adapter.items = new ArrayList<>();
                ApplicationUtil.getAppContext();
                SelectedImagesAdapter.instance = adapter;
            }
            this.adapter = SelectedImagesAdapter.instance;
        }
        // reverseLayout is false, so position 0 sits at the start edge.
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
            recyclerView.addOnAttachStateChangeListener(new ViewAttachListener(2, this));
        }
        SelectedImagesAdapter selectedImagesAdapter = this.adapter;
        if (selectedImagesAdapter != null) {
            // SelectedImagesAdapter.instance keeps the adapter, and the next onCreateView reuses it,
            // but not its host, which holds this fragment.
            selectedImagesAdapter.host = null;
            this.adapter = null;
        }
        super.onDestroyView();
    }
}
