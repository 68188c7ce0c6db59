package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): a web view render task that is started and told when loading finished.
 */
public interface O1_2 {
    Object c();

    void j(boolean success);
}
