package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad load task with its listener.
 */
public class w_2 {
    public final Object h = new Object();
    public final Object i = new Object();
    public Object f;
    public Object o;
    public Object q;
    public Object r;
}
