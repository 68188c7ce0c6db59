package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad load task.
 */
public class S0_2 {
    public p1_2 d;
    public h1_2 e;
    public Object g;
}
