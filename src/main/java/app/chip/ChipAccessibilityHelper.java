package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;

import java.util.List;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {

	public final Chip chip;
	
    /**
     * The parameters cross: the second chip goes to super, and the first is kept as chip and is
     * the one described below.
     */
    public ChipAccessibilityHelper(Chip chip, Chip host) {
		super(host);
		this.chip = chip;
	}

	@Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo wrapped = accessibilityNodeInfoCompat.unwrap();
        // Without a close icon the node gets an empty description and empty bounds.
        if (hasCloseIcon()) {
			CharSequence closeIconContentDescription;
			if ((closeIconContentDescription = chip.getCloseIconContentDescription()) != null)
                wrapped.setContentDescription(closeIconContentDescription);
            else {
                CharSequence chipText = chip.getText();
                Context context = chip.getContext();
                // The fallback description comes from this string resource. The chip text fills
                // its one argument, empty text becomes "", and the result is trimmed.
                int descriptionId = 2131951729;
                wrapped.setContentDescription(
					context.getString(descriptionId,
                    TextUtils.isEmpty(chipText) ? "" : chipText).trim());
            }
            wrapped.setBoundsInParent(closeIconBounds());
            wrapped.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            wrapped.setEnabled(chip.isEnabled());
            return;
        }
        wrapped.setContentDescription("");
        wrapped.setBoundsInParent(new Rect());
    }

    // The close icon is the one virtual view, id 1, and exists only while the icon shows.
    @Override
    protected int getVirtualViewAt(float x, float y) {
        return hasCloseIcon() && closeIconBounds().contains((int) x, (int) y) ? 1 : INVALID_ID;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        if (hasCloseIcon()) {
            virtualViewIds.add(1);
        }
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // A click on the close icon runs the chip's close-icon listener.
        return virtualViewId == 1 && action == AccessibilityNodeInfoCompat.ACTION_CLICK && chip.performCloseIconClick();
    }

    private boolean hasCloseIcon() {
        return chip.isCloseIconVisible() && chip.getCloseIcon() != null;
    }

    // The close icon's touch area: the strip at the chip's end holding the icon and its paddings.
    private Rect closeIconBounds() {
        int width = (int) (chip.getCloseIconStartPadding() + chip.getCloseIconSize()
                + chip.getCloseIconEndPadding() + chip.getChipEndPadding());
        if (chip.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return new Rect(0, 0, width, chip.getHeight());
        }
        return new Rect(chip.getWidth() - width, 0, chip.getWidth(), chip.getHeight());
    }
}
