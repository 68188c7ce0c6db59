/*
 * Checkbox listener that forwards the new checked state, with a limit of 500, to the adapter of
 * the fragment that kind selects.
 */
package app.listener;

import android.widget.CompoundButton;

import app.suggestion.SuggestedImagesFragment;
import app.suggestion.SuggestedVideosFragment;

/**
 * Select-all box of the suggested grids: kind 3 for SuggestedImagesFragment, any other kind for
 * SuggestedVideosFragment. Checking selects up to 500 more items, unchecking clears the list.
 */
public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object fragment;

    public SelectAllListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both adapters get the same 500 limit and checked state. The fragment's adapter must
        // exist before the box changes, or this throws NullPointerException.
        if (this.kind == 3) {
            ((SuggestedImagesFragment) this.fragment).adapter.selectNextBatch(500, isChecked);
        } else {
            ((SuggestedVideosFragment) this.fragment).adapter.selectItems(500, isChecked);
        }
    }
}
