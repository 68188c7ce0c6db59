package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a cached device info entry and its time.
 */
public class D0_2 {
    public final long a;
    public final B0_2 b;

    public D0_2(B0_2 b) {
        this.a = System.currentTimeMillis();
        this.b = b;
    }
}
