package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a timeout runnable.
 */
public class s_2 implements Runnable {
    public final int kind;
    public final Object target;

    public s_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 is a render timeout: the task is told that loading did not finish.
     */
    @Override
    public void run() {
        if (kind == 0) {
            ((O1_2) target).j(false);
        }
    }
}
