package handler;

import android.view.View;

import app.suggestion2.ImageSuggestionTabState;
import app.util2.ApplicationUtil;

import com.samsung.android.aliveprivacy.ui.picker.view.ImageViewer;

import model.ImageSelectionItem;

/**
 * Kind 1: the image viewer's select box. The shown item follows the box and the repository's
 * selection and the title count follow the item. At most 500 items may be selected in all.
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
        ImageViewer viewer = (ImageViewer) this.target;
        ImageSuggestionTabState state = viewer.viewModel;
        ImageSelectionItem item = (ImageSelectionItem) viewer.images.get(state.position);
        boolean checked = viewer.selectCheckBox.isChecked();
        if (checked && state.limit + state.size >= 500) {
            viewer.selectCheckBox.setChecked(false);
            ApplicationUtil.showToast(String.format(ApplicationUtil.getAppContext().getString(2131951728), 500));
            return;
        }
        item.selected = checked;
        state.size += checked ? 1 : -1;
        state.repository.toggleSelection(item);
        viewer.updateToolbarTitle();
    }
}
