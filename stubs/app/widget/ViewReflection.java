// Stand-in for appcompat's ViewUtils reflection helper, whose lookup the library keeps private: the
// hidden View.computeFitSystemWindows(Rect, Rect) method, or null where the platform lacks it.
package app.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public class ViewReflection {
    public static Method fitSystemWindowsMethod;

    static {
        try {
            fitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            fitSystemWindowsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // appcompat logs the missing method; this stub stays silent.
            fitSystemWindowsMethod = null;
        }
    }
}
