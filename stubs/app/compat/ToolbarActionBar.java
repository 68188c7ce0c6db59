// Stand-in for appcompat's ToolbarActionBar, which the library keeps package-private: the window
// callback that fills the options menu and is told about menu mode changes, and the toolbar whose
// options menu is rebuilt and whose overflow menu is checked.
package app.compat;

import android.view.Menu;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActionBar {
    public WindowCallbackWrapper windowCallback;
    public DecorToolbar decorToolbar;

    public Menu getMenu() {
        return this.decorToolbar.toolbar.getMenu();
    }

    public static class DecorToolbar {
        public Toolbar toolbar;
    }
}
