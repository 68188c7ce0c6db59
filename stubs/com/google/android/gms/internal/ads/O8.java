// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): an ad view's event sink.
package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): an ad view's event sink.
 */
public interface O8 {
    boolean a();

    View b();

    O8 k();
}
