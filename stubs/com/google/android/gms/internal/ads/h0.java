// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the ad request service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.service.BaseProxy;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the ad request service proxy.
 */
public class h0 extends BaseProxy implements g0_2 {
    public h0(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }

    @Override
    public void z3(a0_2 request, d0_2 listener) throws RemoteException {
        Parcel data = createRequest();
        data.writeStrongBinder(listener);
        transactAndDiscard(data, 4);
    }
}
