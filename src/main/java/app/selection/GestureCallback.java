/*
 * Keeps a drag's current range and a snapshot of the selection from its start, and sends the
 * SelectionCallback only the positions whose state must change.
 */
package app.selection;

import java.util.HashSet;

/**
 * Turns the range a drag covers into selection changes. Mode 3 gives every item in the range the
 * opposite of the first item's state; any other mode selects the range. Items that leave the
 * range get back the state they had when the drag started.
 */
public final class GestureCallback {
    public final SelectionCallback handler;
    public int mode;
    public HashSet initialSelection;
    public boolean newState;
    public int rangeStart;
    public int rangeEnd;

    public GestureCallback(SelectionCallback handler) {
        this.handler = handler;
    }

    public void onSelectionStarted(int position) {
        // Snapshot used later to restore positions that leave the range.
        this.initialSelection = this.handler.getSelectedPositions();
        // Example: mode 3 on an already selected position gives false, so the drag deselects; an
        // unselected one, or any other mode, gives true.
        this.newState = this.mode != 3 || !this.initialSelection.contains(Integer.valueOf(position));
        this.rangeStart = position;
        this.rangeEnd = position;
        this.handler.updateSelection(position, this.newState, position);
    }

    /**
     * start and end are inclusive, with start <= end.
     */
    public void onSelectionChanged(int start, int end) {
        // Positions that left the range are restored one by one, then the positions new to the
        // range get the drag's state.
        for (int i = this.rangeStart; i <= this.rangeEnd; i++) {
            if (i < start || i > end) {
                this.handler.updateSelection(i, this.initialSelection.contains(Integer.valueOf(i)), i);
            }
        }
        // Old bounds are kept so only the newly covered positions are updated.
        int oldStart = this.rangeStart;
        int oldEnd = this.rangeEnd;
        this.rangeStart = start;
        this.rangeEnd = end;
        // Example: range 3..6 becoming 5..8 restores 3 and 4 above, skips this branch, and below
        // updates 7..8 with the drag's state.
        if (start < oldStart) {
            this.handler.updateSelection(start, this.newState, Math.min(end, oldStart - 1));
        }
        if (end > oldEnd) {
            this.handler.updateSelection(Math.max(start, oldEnd + 1), this.newState, end);
        }
    }
}
