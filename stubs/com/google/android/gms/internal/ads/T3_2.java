// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the GASS service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the GASS service proxy.
 */
public class T3_2 extends BaseProxy {
    public T3_2(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
