/*
 * Binder interface to an external install agent; its one call passes the caller, the target
 * package, an APK URI and a callback for the result.
 */
package installagent;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Galaxy Store's install agent (com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI).
 */
public interface InstallAgent extends IInterface {
    void install(String callerPackage, String targetPackage, Uri apkUri, IInterface resultCallback) throws RemoteException;
}
