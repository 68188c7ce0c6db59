package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal exception (obfuscated name kept; nothing in the
 * app reaches it).
 */
public class K7 extends Exception {
    public K7() {
    }

    public K7(String message) {
        super(message);
    }
}
