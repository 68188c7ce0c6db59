// Stand-in for a Samsung SESL list holder whose list TaggedHolder's dead refresh role pokes with
// the SESL-only call s0 (the fork's other such calls are dropped as effect-free; this one keeps
// its name so the line stays).
package listview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class ListController {
    public SeslList list;

    public static class SeslList extends RecyclerView {
        public SeslList(Context context) {
            super(context);
        }

        /**
         * A Samsung-only list setting with no effect on a job; it asks for a new layout pass.
         */
        public void s0() {
            requestLayout();
        }
    }
}
