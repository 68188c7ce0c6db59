// Stand-in for appcompat's AppCompatDelegateImpl, which the library keeps package-private: the
// views and flags its status-bar insets handling reads and writes, the action-mode views, popup
// and fade animation that ending an action mode tears down, and the window whose callback hears
// about sub-menus and the closing of the action menu.
package app.compat;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class CompatDelegate {
    public Context context;
    public Window window;
    public ViewGroup subDecor;
    public View actionModeView;
    public PopupWindow modePopup;
    public Runnable showPopupRunnable;
    public ViewPropertyAnimatorCompat fadeAnimator;
    public ActionMode actionMode;
    public View statusGuard;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public boolean overlayMode;
    public boolean overlayBar;

    public void dismissMenu(Menu menu) {
        Window.Callback callback = this.window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
