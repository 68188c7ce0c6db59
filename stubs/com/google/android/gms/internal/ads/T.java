// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): an ad request client task.
package com.google.android.gms.internal.ads;

import app.instanceid.AdRequestInfo;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad request client task.
 */
public class T {
    public final Object h = new Object();
    public p1_2 g;
    public Object m;
    public Runnable l;

    public Object g(boolean flag, AdRequestInfo request) {
        return null;
    }

    public void i(String message, int errorCode) {
        K3_2.y(message);
    }
}
