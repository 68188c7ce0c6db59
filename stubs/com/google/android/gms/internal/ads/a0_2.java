package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad request: its size and slot id.
 */
public class a0_2 {
    public q9 e;
    public String k;
}
