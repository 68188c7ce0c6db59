// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a native ad view's click and touch handler.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a native ad view's click and touch handler.
 */
public class Ua implements View.OnClickListener, View.OnTouchListener {
    public static final String[] m = {"native_ad_view_holder_delegate", "native_ad_view_delegate", "native_ad_view_holder"};
    public final Map e = new HashMap();
    public final Map f = new HashMap();

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
