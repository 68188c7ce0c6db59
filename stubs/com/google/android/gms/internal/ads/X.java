package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal exception (obfuscated name kept; nothing in the
 * app reaches it).
 */
public class X extends Exception {
    public X() {
    }

    public X(String message) {
        super(message);
    }
}
