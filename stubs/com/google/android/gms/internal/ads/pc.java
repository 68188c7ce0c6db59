package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a JavaScript engine.
 */
public class pc {
    public boolean destroyable;

    public void i() {
        destroyable = true;
    }
}
