package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): the callback of a pending result.
 */
public interface u2_2 {
    void e(Object result);

    void g(Throwable failure);
}
