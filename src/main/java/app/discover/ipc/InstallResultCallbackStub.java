/*
 * Binder object the install agent calls back. onTransact decodes the reply and saves the status
 * and error code in preferences. It then passes them to InstallService's static broadcast step and
 * calls its retry step, in that order.
 */
package app.discover.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.util.AppUtils;

import com.samsung.discover.data.service.InstallService;

/**
 * Receives the install agent's result (IInstallAgentResultCallback, code 1: package name, result
 * code 1 for success, error code). The status is stored for backupInstall, sent to the package's
 * registered callbacks, and then to the install callback.
 */
public final class InstallResultCallbackStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes, such as the interface query, fall through to Binder's default handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // A caller that writes a different interface token gets a SecurityException here.
        data.enforceInterface("com.sec.android.app.samsungapps.api.aidl.IInstallAgentResultCallback");
        // The three reads must follow the order in which the agent wrote them.
        String packageName = data.readString();
        int resultCode = data.readInt();
        String errorCode = data.readString();
        // Any code other than 1, such as 0 or -1, counts as a failure.
        String status = resultCode == 1 ? "install_completed" : "install_failed";
        Log.e("DiscoverInstallService", "install result: " + packageName + " " + status + " " + errorCode);
        AppUtils.putPrefString("key_last_status", status);
        AppUtils.putPrefString("key_last_error_code", errorCode);
        InstallService.broadcastInstallStatus(packageName, status, errorCode);
        InstallService.backupInstall();
        // Lets the caller's readException return normally.
        reply.writeNoException();
        return true;
    }
}
