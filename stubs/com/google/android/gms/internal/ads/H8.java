// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): a render through the JavaScript engine.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): a render through the JavaScript engine.
 */
public class H8 implements Runnable {
    public final E8 session;
    public final jc engine;
    public final Context context;

    public H8(E8 session, jc engine, Context context) {
        this.session = session;
        this.engine = engine;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
