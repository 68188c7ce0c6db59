/*
 * Implemented by the list side and called by GestureCallback to read and change selections.
 */
package app.selection;

import java.util.HashSet;

/**
 * The list side of a drag selection: reports which positions are selected and applies a new state
 * to an inclusive range of positions.
 */
public interface SelectionCallback {
    HashSet getSelectedPositions();

    void updateSelection(int start, boolean selected, int end);
}
