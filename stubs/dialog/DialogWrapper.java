// Stand-in for appcompat's AppCompatDelegateImpl, which the library keeps package-private: the
// window whose callback hears about sub-menus and the closing of the action menu.
package dialog;

import android.view.Menu;
import android.view.Window;

public class DialogWrapper {
    public Window window;

    public void dismissMenu(Menu menu) {
        Window.Callback callback = this.window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
