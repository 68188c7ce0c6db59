// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): an active view render session.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an active view render session.
 */
public class E8 {
    public final Object c = new Object();
    public final Context context;
    public final r9 request;
    public final o1_2 ad;
    public final r2 version;
    public final O8 eventSink;
    public Object k;
    public boolean m;
    public boolean o = true;
    public Runnable renderer;

    public E8(Context context, r9 request, o1_2 ad, r2 version, O8 eventSink) {
        this.context = context;
        this.request = request;
        this.ad = ad;
        this.version = version;
        this.eventSink = eventSink;
    }

    public void e(Runnable renderer) {
        this.renderer = renderer;
        renderer.run();
    }

    public void i() {
        synchronized (c) {
            o = false;
            renderer = null;
        }
    }

    public void l(int reason) {
    }
}
