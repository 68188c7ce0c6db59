/*
 * Observer that dispatches on kind. Each LiveData change either goes to a freshly built
 * TaggedHolder or AppPreferences observer, or refreshes an image viewer or a suggested-images grid
 * from the picker's ImageSuggestionRepository. The Context constructor instead fills delegate with
 * the Face DAO and leaves fragment null.
 */
package app.face;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.data.AppPreferences;
import app.media.cache.TaggedHolder;
import app.suggestion.SuggestedImagesFragment;
import app.pickermodel.ImageSuggestionTabState;
import app.pickermodel.ImageSuggestionRepository;

import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageViewer;

import model.ImageSuggestionType;

/**
 * Built with a Context it holds the Face DAO in delegate. Otherwise kind says what fragment holds:
 * 11, 12, 13 and 14 are observers of a picker's LiveData, 15 and 16 only carry the fragment for
 * the adapters that read it.
 */
public final class FaceDbHelper implements Observer {
    public final int kind;
    public final Object fragment;
    public Object delegate;

    public FaceDbHelper(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Leaves fragment null, so onChanged on such an instance has no fragment to work on.
     */
    public FaceDbHelper(Context context, int kind) {
        this.kind = kind;
        this.fragment = null;
        this.delegate = AliveDatabase.getInstance(context).getFaceDao();
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 11:
                // The grids refresh as their loading observers do.
                new TaggedHolder(11, this.fragment).onChanged(obj);
                return;
            case 12:
                // A new AppPreferences of kind 10 handles each change, and nothing is kept between
                // changes.
                new AppPreferences(10, this.fragment).onChanged(obj);
                return;
            case 13: {
                // The repository changed: the viewer takes the fresh list, and closes when its
                // position is no longer in it.
                ImageViewer viewer = (ImageViewer) this.fragment;
                ImageSuggestionTabState state = viewer.viewModel;
                ImageSuggestionRepository repository = state.repository;
                // Tab NONE takes the full image list, and any other tab takes that tab's list.
                viewer.images = state.tab == ImageSuggestionType.NONE ? repository.allImages : repository.getTabImages(state.tab);
                // For example, position 5 with a list of 5 images (indices 0 to 4) closes the
                // viewer, and a null list closes it too.
                if (viewer.images == null || state.position >= viewer.images.size()) {
                    viewer.finish();
                }
                return;
            }
            default: {
                SuggestedImagesFragment fragment = (SuggestedImagesFragment) this.fragment;
                // Until the grid is built there is nothing to rebind.
                if (fragment.adapter == null) {
                    return;
                }
                ImageSuggestionRepository repository = fragment.viewModel.repository;
                // Reads the repository's current tab, not a tab held by the fragment.
                fragment.items = repository.getTabImages(repository.currentTab);
                // A null list is stored in items but not shown, so the grid keeps its previous
                // contents.
                if (fragment.items != null) {
                    fragment.showItems(fragment.items);
                }
                return;
            }
        }
    }
}
