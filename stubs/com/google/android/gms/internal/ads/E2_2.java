package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a pending result that is settled later.
 */
public class E2_2 extends x2_2 {
    public E2_2() {
    }

    public boolean c(Throwable failure) {
        return completeExceptionally(failure);
    }
}
