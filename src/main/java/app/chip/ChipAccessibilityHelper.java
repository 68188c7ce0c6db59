package app.chip;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends L.b_2 {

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
    public final void i(H.c_2 accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo wrapped = accessibilityNodeInfoCompat.a;
        // When d() is false, the node gets an empty description and the Chip.v bounds.
        if (chip2.d()) {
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
            wrapped.setBoundsInParent(Chip.b(chip2));
            wrapped.addAction((AccessibilityNodeInfo.AccessibilityAction) H.b_2.b.a);
            wrapped.setEnabled(chip2.isEnabled());
            return;
        }
        wrapped.setContentDescription("");
        wrapped.setBoundsInParent(Chip.v);
    }
}
