// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): an ad view's click and touch listener.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): an ad view's click and touch listener.
 */
public interface Ka {
    void d();

    void l(MotionEvent event);
}
