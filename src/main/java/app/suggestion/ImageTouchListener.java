/*
 * Routes touch events for one of two targets, chosen by which constructor ran: an image viewer,
 * where a gesture detector handles the events, or an S0_2 object paired with a remote asset
 * loader, where each touch only flags the loader. The kind field decides which casts onTouch
 * applies, so target and helper must always match it. The swipe methods step the viewer's
 * view-model position by one within the list bounds, then sync the checkbox and load the new
 * image.
 */
package app.suggestion;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.S0_2;
import com.google.android.gms.internal.ads.h1_2;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageViewer;

import app.download.RemoteAssetLoader;
import model.ImageSelectionItem;
import app.util.ApplicationUtil;
import app.util.FileUtil;
import app.pickermodel.ImageSuggestionTabState;

import java.util.List;

public final class ImageTouchListener implements View.OnTouchListener {
    public final Object target;
    public final Object helper;
    /**
     * Kind 0 means target is an ImageViewer and helper a GestureDetector; kind 1 means target is
     * an S0_2 and helper a RemoteAssetLoader.
     */
    public final int kind;

    public ImageTouchListener(ImageViewer imageViewer) {
        this.kind = 0;
        this.target = imageViewer;
        this.helper = new GestureDetector(new SwipeGestureListener(this));
    }

    public ImageTouchListener(S0_2 s0_2, RemoteAssetLoader glide) {
        this.kind = 1;
        this.target = s0_2;
        this.helper = glide;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // The detector's result becomes the listener's answer, so the view treats the
                // event as consumed when the detector does.
                return ((GestureDetector) helper).onTouchEvent(motionEvent);
            default:
                ((RemoteAssetLoader) helper).changed = true;
                h1_2 delegate = (h1_2) ((S0_2) this.target).e;
                if (delegate != null) {
                    delegate.getClass();
                }
                return false;
        }
    }

    public void swipeLeft() {
        ImageViewer imageViewer = (ImageViewer) this.target;
        int i = ImageViewer.defaultOffset;
        imageViewer.getClass();
        FileUtil.logDebug("ImageViewer", "Swipe left");
        ImageSuggestionTabState imageSuggestionTabState = imageViewer.viewModel;
        // Stops at the end of the list: with 5 images and position 4, 4 + 1 < 5 fails, so the last
        // image stays shown.
        if (imageSuggestionTabState.position + 1 < imageViewer.images.size()) {
            ImageSuggestionTabState imageSuggestionVM = imageViewer.viewModel;
            int i2 = imageSuggestionVM.position + 1;
            imageSuggestionVM.position = i2;
            imageViewer.imageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) imageViewer.images.get(i2)).id);
            // The checkbox follows the new item's selected flag, which must be non-null to unbox
            // here.
            imageViewer.selectCheckBox.setChecked(((ImageSelectionItem) imageViewer.images.get(imageViewer.viewModel.position)).selected.booleanValue());
            imageViewer.loadImage(imageViewer.imageUri);
        }
    }

    public void swipeRight() {

        ImageViewer imageViewer = (ImageViewer) this.target;
        int i = ImageViewer.defaultOffset;
        imageViewer.getClass();
        FileUtil.logDebug("ImageViewer", "Swipe right");
        ImageSuggestionTabState imageSuggestionVM = imageViewer.viewModel;
        // At position 0 nothing changes, so the position never goes below the first image.
        if (imageSuggestionVM.position - 1 >= 0) {
            List arrayList = imageViewer.images;
            int i2 = imageSuggestionVM.position - 1;
            imageSuggestionVM.position = i2;
            imageViewer.imageUri = ApplicationUtil.getImageUri(((ImageSelectionItem) arrayList.get(i2)).id);
            imageViewer.selectCheckBox.setChecked(((ImageSelectionItem) imageViewer.images.get(imageViewer.viewModel.position)).selected.booleanValue());
            // Loading runs last, after the position, URI and checkbox already match the new image.
            imageViewer.loadImage(imageViewer.imageUri);
        }

    }
}
