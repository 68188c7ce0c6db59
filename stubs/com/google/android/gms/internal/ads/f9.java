// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the ad cache service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the ad cache service proxy.
 */
public class f9 extends BaseProxy {
    public f9(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
