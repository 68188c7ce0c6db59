// Stand-in for androidx.core's ListViewAutoScrollHelper as TaskRunnable kind 0 (its scroll
// animation, dead) reads it; the library keeps these fields private. The copy in
// ListViewAutoScroller names the same state differently, so it is not this class.
package app.tasks;

import android.view.View;
import android.widget.ListView;

public class ListAutoScroller {
    public final ScrollState scrollState = new ScrollState();
    public ListView listView;
    public View targetView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /**
     * Whether the list can still move the way the pointer asks (vertical only, as the list scrolls
     * by rows).
     */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(this.scrollState.deltaY);
        return direction != 0 && this.listView != null && this.listView.canScrollList(direction);
    }
}
