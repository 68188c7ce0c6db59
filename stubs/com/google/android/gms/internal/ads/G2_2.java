package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): consumes one value.
 */
public interface G2_2 {
    void i(Object value);
}
