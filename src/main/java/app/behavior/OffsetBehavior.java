/*
 * Lays out a CoordinatorLayout child and then moves it through a ViewOffsetHelper that is kept
 * between layout passes. Each onLayoutChild lays the child out, records its new top and left in
 * the helper, reapplies offsets, and applies any pendingOffset once.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.widget.ViewOffsetHelper;

public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {

  public ViewOffsetHelper offsetHelper;
  public int pendingOffset = 0;

  public OffsetBehavior() {
  }

  public OffsetBehavior(int i) {
  }

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    layoutChild(parent, child, layoutDirection);
    // The helper is created on the first layout pass only and stays bound to that first child.
    if (offsetHelper == null) {
      ViewOffsetHelper connection = new ViewOffsetHelper();
      connection.view = child;
      offsetHelper = connection;
    }
    ViewOffsetHelper helper = offsetHelper;
    View view = (View) helper.view;
    helper.top = view.getTop();
    helper.left = view.getLeft();
    helper.updateOffsets();

    // A nonzero pending value is applied once and then cleared. For example, 12 pending with a
    // helper offset of 0 sets the offset to 12, runs updateOffsets and resets pendingOffset to 0.
    // Zero means nothing is pending.
    int before = pendingOffset;
    if (before != 0) {
      ViewOffsetHelper helper2 = offsetHelper;
      if (helper2.offset != before) {
        helper2.offset = before;
        helper2.updateOffsets();
      }
      pendingOffset = 0;
    }
    return true;
  }

  public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }
}
