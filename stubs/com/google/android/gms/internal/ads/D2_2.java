package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the pending result of a remote request.
 */
public class D2_2 extends E2_2 {
    public final Object owner;

    public D2_2(Object owner) {
        this.owner = owner;
    }
}
