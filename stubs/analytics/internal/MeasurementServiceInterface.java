// Stand-in for the Google measurement SDK's remote measurement service interface.
package analytics.internal;

import android.os.IInterface;

/**
 * Stand-in for the Google measurement SDK's remote measurement service interface.
 */
public interface MeasurementServiceInterface extends IInterface {
}
