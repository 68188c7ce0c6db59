/*
 * Presents a NestedScrollView to accessibility services as a standard ScrollView. Events carry the
 * scroll position and range, and node info offers page-forward and page-backward actions only
 * where the content can move that way. Performing those actions scrolls by one viewport. All three
 * paths share scrollRange, which measures the first child against the space inside the vertical
 * padding.
 */
package app.tasks;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    // How far the content can scroll: the child's height with its margins, less the space inside
    // the padding; 0 without a child or when it fits.
    private static int scrollRange(NestedScrollView view) {
        if (view.getChildCount() == 0) {
            return 0;
        }
        View child = view.getChildAt(0);
        // The first child's layout params must be MarginLayoutParams or the cast throws. A
        // 1500-pixel child with no margins in a 1000-pixel view padded 20 top and bottom gives
        // 1500 - 960 = 540.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + params.topMargin + params.bottomMargin;
        int parentSpace = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        return Math.max(0, childSize - parentSpace);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        accessibilityEvent.setClassName(ScrollView.class.getName());
        int scrollRange = scrollRange(nestedScrollView);
        // Scrollable exactly when the range is positive, and the range itself is reported as the
        // maximum vertical scroll.
        boolean scrollable = scrollRange > 0;

        accessibilityEvent.setScrollable(scrollable);
        accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
        accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setMaxScrollY(scrollRange);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        accessibilityNodeInfoCompat.unwrap().setClassName("android.widget.ScrollView");
        // A disabled view, or content that fits, gets no scroll actions and is not marked
        // scrollable.
        if (nestedScrollView.isEnabled()) {
            int scrollRange = scrollRange(nestedScrollView);
            if (scrollRange > 0) {
                accessibilityNodeInfoCompat.unwrap().setScrollable(true);
                if (nestedScrollView.getScrollY() > 0) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (nestedScrollView.getScrollY() < scrollRange) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // The base delegate sees the action first; only actions it leaves unhandled are treated as
        // scrolls here.
        if (super.performAccessibilityAction(view, action, arguments)) {
            return true;
        }
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        if (!nestedScrollView.isEnabled()) {
            return false;
        }
        if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
            if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                return false;
            }
            // Backward moves up one viewport, the height inside the padding, and stops at 0: with
            // the sizes above and scrollY 300, 300 - 960 is held at 0.
            int max = Math.max(nestedScrollView.getScrollY() - ((nestedScrollView.getHeight() - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
            // When the view cannot move, false tells the caller that the action did nothing.
            if (max != nestedScrollView.getScrollY()) {
                nestedScrollView.scrollTo(0, max);
                return true;
            }
            return false;
        }
        // Forward moves down one viewport but no further than scrollRange: from scrollY 0,
        // min(960, 540) gives 540.
        int min = Math.min(nestedScrollView.getScrollY() + ((nestedScrollView.getHeight() - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), scrollRange(nestedScrollView));
        if (min != nestedScrollView.getScrollY()) {
            nestedScrollView.scrollTo(0, min);
            return true;
        }
        return false;
    }
}
