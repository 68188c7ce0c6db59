// Stand-in for recyclerview's ViewBoundsCheck.Callback, which the library keeps package-private:
// the parent's padded edges and the children's decorated edges along one axis.
package widget;

import android.view.View;

public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
