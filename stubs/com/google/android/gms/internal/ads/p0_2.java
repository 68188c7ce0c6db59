package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad request task with its listener.
 */
public class p0_2 {
    public S f;
    public W j;
}
