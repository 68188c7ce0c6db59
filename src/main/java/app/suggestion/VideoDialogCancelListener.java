/*
 * Dialog cancel handler for the video suggestion screen that clears the view model's isMoving flag
 * and dismisses the dialog.
 */
package app.suggestion;

import android.content.DialogInterface;

import com.samsung.android.aliveprivacy.ui.picker.view.VideoSuggestionActivity;

/**
 * Cancelling the dialog by back or outside tap clears isMoving just as its buttons do. Both
 * modes behave the same.
 */
public final class VideoDialogCancelListener implements DialogInterface.OnCancelListener {
    public final VideoSuggestionActivity activity;
    public final int mode;


    public VideoDialogCancelListener(VideoSuggestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                this.activity.viewModel.isMoving = false;
                // Dismissing a dialog that is already being cancelled has no further effect.
                dialog.dismiss();
                return;

            default:
                this.activity.viewModel.isMoving = false;
                dialog.dismiss();
        }
    }
}
