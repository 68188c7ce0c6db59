// Stand-in for appcompat's AppCompatDelegateImpl, which the library keeps package-private: the
// views and flags its status-bar insets handling reads and writes.
package app.compat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class CompatDelegate {
    public Context context;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public boolean overlayMode;
    public boolean overlayBar;
}
