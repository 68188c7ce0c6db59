// Stand-in for SeslToggleSwitch from Samsung's fork of AndroidX AppCompat (SESL), which no
// registry serves. It is a plain SwitchCompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslToggleSwitch extends SwitchCompat {
    public SeslToggleSwitch(Context context) {
        super(context);
    }

    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
