// Stand-in for appcompat's ToolbarActionBar, which the library keeps package-private: the window
// callback told about menu mode changes and the toolbar whose overflow menu is checked.
package app.compat;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarBar {
    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;

    public static class DecorToolbar {
        public Toolbar toolbar;
    }
}
