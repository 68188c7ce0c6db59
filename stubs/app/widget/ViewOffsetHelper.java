// Stand-in for Material's ViewOffsetHelper, which the library keeps package-private: it remembers
// where the view was laid out and moves it by the requested vertical offset from there.
package app.widget;

import android.view.View;

public class ViewOffsetHelper {
    public Object view;
    public int top;
    public int left;
    public int offset;

    public void updateOffsets() {
        View child = (View) this.view;
        // Material also offsets horizontally here; this stub does not.
        child.offsetTopAndBottom(this.offset - (child.getTop() - this.top));
    }
}
