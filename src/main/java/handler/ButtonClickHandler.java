/*
 * Shared click listener whose kind decides how target is cast and what a click does, with one
 * instance per button or checkbox.
 */
package handler;

import android.os.Message;
import android.view.View;

import app.pickermodel.ImageSuggestionTabState;
import app.util.ApplicationUtil;

import com.samsung.android.aliveprivacy.R;
import com.samsung.android.aliveprivacy.ui.picker.view.ImageViewer;

import dialog.DialogController;

import model.ImageSelectionItem;

/**
 * Kind 1: the image viewer's select box. The shown item follows the box and the repository's
 * selection and the title count follow the item. At most 500 items may be selected in all.
 * Kind 2: the buttons of a DialogController. The pressed button's message is sent, then the
 * dialog is dismissed through the controller's handler (what 1).
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 is handled here, and every other kind takes the image viewer path below. Target
        // must therefore match the kind, or the cast throws ClassCastException.
        if (this.kind == 2) {
            DialogController controller = (DialogController) this.target;
            Message message = null;
            if (view == controller.positiveButton) {
                message = controller.positiveMessage;
            } else if (view == controller.negativeButton) {
                message = controller.negativeMessage;
            } else if (view == controller.neutralButton) {
                message = controller.neutralMessage;
            }
            if (message != null) {
                // A copy is sent so the controller's stored message stays unused and can be sent
                // again on a later click.
                Message.obtain(message).sendToTarget();
            }
            // Dismissal is posted even when the view matches no button or the chosen message is
            // null.
            controller.weakHandler.obtainMessage(1, controller.dialog).sendToTarget();
            return;
        }
        ImageViewer viewer = (ImageViewer) this.target;
        ImageSuggestionTabState state = viewer.viewModel;
        ImageSelectionItem item = (ImageSelectionItem) viewer.images.get(state.position);
        boolean checked = viewer.selectCheckBox.isChecked();
        // Only a new check is capped. When limit + size reaches 500 (for example 300 + 200), the
        // check is undone and a toast shows the cap. Unchecking always passes.
        if (checked && state.limit + state.size >= 500) {
            viewer.selectCheckBox.setChecked(false);
            ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(R.string.select_upto_num), 500));
            return;
        }
        item.selected = checked;
        // size moves by one with each toggle, which keeps the cap test above current.
        state.size += checked ? 1 : -1;
        state.repository.toggleSelection(item);
        viewer.updateToolbarTitle();
    }
}
