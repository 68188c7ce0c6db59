package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): a click tracker.
 */
public interface h1_2 {
}
