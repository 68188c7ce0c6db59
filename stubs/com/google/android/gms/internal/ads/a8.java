package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a result holder.
 */
public class a8 {
    public final Object value;

    public a8(Object value) {
        this.value = value;
    }
}
