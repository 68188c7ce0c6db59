package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the receiver of a loaded ad.
 */
public class H0_2 {
    public o1_2 last;

    public void W3(o1_2 ad) {
        last = ad;
    }
}
