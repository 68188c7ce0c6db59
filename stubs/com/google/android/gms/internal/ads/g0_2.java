// Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
// app reaches it): the ad request service.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for a Google Mobile Ads SDK internal interface (obfuscated name kept; nothing in the
 * app reaches it): the ad request service.
 */
public interface g0_2 extends IInterface {
    void z3(a0_2 request, d0_2 listener) throws RemoteException;
}
