// Stand-in for appcompat's ToolbarActionBar, which the library keeps package-private: the toolbar
// whose options menu is rebuilt and the window callback that fills it.
package dialog;

import android.view.Menu;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.widget.Toolbar;

public class MenuHost {
    public Toolbar toolbar;
    public WindowCallbackWrapper panel;

    public Menu getMenu() {
        return this.toolbar.getMenu();
    }
}
