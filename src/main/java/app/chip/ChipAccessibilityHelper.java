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

	public final Chip chip2;
	
    /**
     * The parameters cross: the second chip goes to super, and the first is kept as chip2 and is
     * the one described below.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
		super(chip2);
		this.chip2 = chip;
	}

	@Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo wrapped = accessibilityNodeInfoCompat.unwrap();
        // Without a close icon the node gets an empty description and empty bounds.
        if (hasCloseIcon()) {
			CharSequence closeIconContentDescription;
			if ((closeIconContentDescription = chip2.getCloseIconContentDescription()) != null)
                wrapped.setContentDescription(closeIconContentDescription);
            else {
                CharSequence subRectangleOrCompositeChars = chip2.getText();
                Context context = chip2.getContext();
                // The fallback description comes from this string resource. The chip text fills
                // its one argument, empty text becomes "", and the result is trimmed.
                int _close_icon_content_description = 2131951729;
                wrapped.setContentDescription(
					context.getString(_close_icon_content_description,
                    TextUtils.isEmpty(subRectangleOrCompositeChars) ? "" : subRectangleOrCompositeChars).trim());
            }
            wrapped.setBoundsInParent(closeIconBounds());
            wrapped.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            wrapped.setEnabled(chip2.isEnabled());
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
        // 16 is ACTION_CLICK; a click on the close icon runs the chip's close-icon listener.
        return virtualViewId == 1 && action == 16 && chip2.performCloseIconClick();
    }

    private boolean hasCloseIcon() {
        return chip2.isCloseIconVisible() && chip2.getCloseIcon() != null;
    }

    // The close icon's touch area: the strip at the chip's end holding the icon and its paddings.
    private Rect closeIconBounds() {
        int width = (int) (chip2.getCloseIconStartPadding() + chip2.getCloseIconSize()
                + chip2.getCloseIconEndPadding() + chip2.getChipEndPadding());
        if (chip2.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return new Rect(0, 0, width, chip2.getHeight());
        }
        return new Rect(chip2.getWidth() - width, 0, chip2.getWidth(), chip2.getHeight());
    }
}
