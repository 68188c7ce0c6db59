/*
 * Binder entry point of InstallService. Each install request is saved to preferences and to the
 * static tracking map. It is then either installed at once through a connected agent, or it starts
 * binding the agent. The stub works directly on the service's installAgent, isBound and
 * serviceConnection fields.
 */
package app.discover.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.util.ApplicationUtil;
import app.util.AppUtils;

import com.samsung.discover.data.service.InstallService;

/**
 * InstallService's binder (com.samsung.discover.IInstallService). Code 1 asks for an install:
 * package name, APK uri and tracking info. They are stored, and the package is handed to the
 * Galaxy Store install agent, which is bound first when needed.
 */
public final class InstallServiceStub extends Binder implements IInterface {
    public final InstallService service;

    public InstallServiceStub(InstallService service) {
        this.service = service;
        // Lets queryLocalInterface return this object to callers in the same process.
        attachInterface(this, "com.samsung.discover.IInstallService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.samsung.discover.IInstallService");
        String packageName = data.readString();
        String apkUri = data.readString();
        String trackingInfo = data.readString();
        AppUtils.putPrefString("key_last_target_package", packageName);
        AppUtils.putPrefString("key_last_apk_uri", apkUri);
        // The map is keyed by package name, so a repeated request replaces the earlier tracking
        // info.
        InstallService.trackingInfoMap.put(packageName, trackingInfo);
        InstallService installService = this.service;
        if (installService.installAgent != null) {
            installService.installPackage();
        } else if (!installService.isBound) {
            Intent intent = new Intent("com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI");
            // Naming the package makes the intent explicit; bindService rejects implicit intents
            // on Android 5.0 and later.
            intent.setPackage("com.sec.android.app.samsungapps");
            // A false result leaves isBound false, so the next request tries to bind again.
            installService.isBound = ApplicationUtil.appContext.bindService(intent, installService.serviceConnection, Context.BIND_AUTO_CREATE);
            Log.e("DiscoverInstallService", "bind install agent: " + installService.isBound);
        }
        reply.writeNoException();
        return true;
    }
}
