/*
 * Resets the view model's isMoving flag when the dialog is cancelled, for example by Back or a
 * touch outside it, and then closes that dialog.
 */
package app.suggestion;

import android.content.DialogInterface;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

/**
 * Clears isMoving and dismisses the dialog on cancel. Both branches do the same, so mode has no
 * effect here.
 */
public final class ImageDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Only picks a branch in onCancel, and any value other than 0 takes the default branch.
     */
    public final int mode;
    public final ImageSuggestionActivity activity;

    public ImageDialogCancelListener(ImageSuggestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode){
            case 0:
                this.activity.viewModel.isMoving = false;
                dialog.dismiss();
                return;
            default:
                this.activity.viewModel.isMoving = false;
                dialog.dismiss(); }
    }
}
