package app.suggestion;

import android.content.DialogInterface;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageSuggestionActivity;

/**
 * Clears isMoving and dismisses the dialog on cancel. Both branches do the same, so action has no
 * effect here.
 */
public final class SuggestionCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final ImageSuggestionActivity activity;

    public SuggestionCancelListener(ImageSuggestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (action){
            case 0:
                this.activity.viewModel.isMoving = false;
                dialog.dismiss();
                return;
            default:
                this.activity.viewModel.isMoving = false;
                dialog.dismiss(); }
    }
}
