// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the listener that receives an ad response.
package com.google.android.gms.internal.ads;

import android.os.Binder;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the listener that receives an ad response.
 */
public class d0_2 extends Binder {
    public final W task;

    public d0_2(W task) {
        this.task = task;
    }

    /**
     * Hands the response to the waiting task.
     */
    public void W(e0_2 response) {
        task.response = response;
        task.e();
    }
}
