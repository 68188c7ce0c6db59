/*
 * Binder interface that adds no methods beyond IInterface.
 */
package analytics.internal;

import android.os.IInterface;

public interface InstallReferrerService extends IInterface {
}
