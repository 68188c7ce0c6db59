package com.google.android.gms.internal.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): an ad request task.
 */
public class W {
    public d0_2 d;
    public e0_2 response;
    public boolean done;

    public W() {
        d = new d0_2(this);
    }

    public void e() {
        done = true;
    }

    /**
     * Cancels the task.
     */
    public void g() {
        done = true;
        d = null;
    }
}
