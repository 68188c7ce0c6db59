package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it).
 */
public class Gc {
    public final Object i = new Object();
    public boolean j;
    public Object f;
    public Object g;
}
