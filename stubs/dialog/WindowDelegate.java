// Stand-in for appcompat's AppCompatDelegateImpl, which the library keeps package-private: the
// action-mode views, popup and fade animation that ending an action mode tears down.
package dialog;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class WindowDelegate {
    public Window window;
    public PopupWindow modePopup;
    public Runnable showPopupRunnable;
    public View modeView;
    public ViewPropertyAnimatorCompat fadeAnimator;
    public ActionMode actionMode;
}
