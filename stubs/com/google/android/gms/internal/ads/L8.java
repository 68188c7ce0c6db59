// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the viewability tracker of an ad view.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the viewability tracker of an ad view.
 */
public class L8 {
    public final Context context;
    public final View view;

    public L8(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void c(k3_2 webView) {
    }
}
