// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the HTTP assets cache service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the HTTP assets cache service proxy.
 */
public class Jb extends BaseProxy {
    public Jb(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
