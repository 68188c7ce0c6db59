// Stand-in for the Google measurement SDK's remote measurement service interface, as far as the
// dispatch code calls it.
package analytics.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Google measurement SDK's remote measurement service interface, as far as the
 * dispatch code calls it.
 */
public interface MeasurementServiceInterface extends IInterface {
    void setCurrentScreen(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;
}
