// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the mediation adapter listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the mediation adapter listener.
 */
public class Oc {
    public int lastError = -1;
    public boolean loaded;

    public void R(int errorCode) throws RemoteException {
        lastError = errorCode;
    }

    public void I() throws RemoteException {
        loaded = true;
    }
}
