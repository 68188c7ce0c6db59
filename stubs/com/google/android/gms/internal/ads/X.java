package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal network error (obfuscated name kept; nothing in
 * the app reaches it). It is unchecked: the copy throws it from a method that declares nothing.
 */
public class X extends RuntimeException {
    public X() {
    }

    public X(String message) {
        super(message);
    }
}
