// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a native ad view's click and touch handler.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a native ad view's click and touch handler.
 */
public class Ta implements View.OnClickListener, View.OnTouchListener {
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
