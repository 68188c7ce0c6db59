package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an attached image or payload.
 */
public class F7 {
    public final int type;
    public byte[] d;
    public int e;
    public String f;

    public F7(int type) {
        this.type = type;
    }
}
