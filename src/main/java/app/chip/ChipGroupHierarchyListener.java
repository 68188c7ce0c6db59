/*
 * Gives each Chip added straight to chipGroup a generated view id when it has none, then passes
 * every add and remove event on to previousListener. That field starts null and is only set from
 * outside this class, so until then events stop here.
 */
package app.chip;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Sits in front of any previousListener. Chips added directly to chipGroup get an id, and every
 * event is then passed on.
 */
public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener previousListener;

    public final ChipGroup chipGroup;
    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        super();
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // Only direct children count, because a Chip nested deeper reports a different parent.
        if (parent == chipGroup && (child instanceof Chip)) {
            // An id that is already set is kept, so ids assigned in the layout are not replaced.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
        }
        ViewGroup.OnHierarchyChangeListener previousListener;
		if ((previousListener = this.previousListener) != null)
            previousListener.onChildViewAdded(parent, child);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener;
        if ((onHierarchyChangeListener = previousListener) != null)
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
}
