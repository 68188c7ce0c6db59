package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a render into a given web view.
 */
public class F8 implements Runnable {
    public final E8 session;
    public final k3_2 webView;

    public F8(E8 session, k3_2 webView) {
        this.session = session;
        this.webView = webView;
    }

    @Override
    public void run() {
    }
}
