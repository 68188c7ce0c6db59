package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the device info record.
 */
public class B0_2 {
    public Object b;
    public Object c;
    public Object e;
    public Object f;
    public Object g;
    public Object j;
    public Object k;
    public Object l;
    public Object s;
    public Object t;
    public Object u;
    public String o;
    public String p;
    public boolean B;
}
