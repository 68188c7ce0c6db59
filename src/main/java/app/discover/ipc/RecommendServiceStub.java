/*
 * Serves a bound Binder interface through which clients schedule periodic auto-update work,
 * register install callbacks and read or write values in one shared preferences file. onTransact
 * checks the interface token, reads each call's arguments in the exact order the client wrote
 * them, does the work and then writes a no-exception header before any result. Callback
 * registration writes into static fields of InstallService (callbackMap, trackingInfoMap,
 * installCallback), so other code there sees these callbacks without any direct reference to this
 * stub. Preference calls mix direct SharedPreferences access with AppUtils helpers.
 */
package app.discover.ipc;

import aidl.InstallCallback;
import app.discover.ipc.RecommendService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.work.WorkManager;

import app.autoupdate.AutoUpdateScheduler;

import com.samsung.discover.data.service.InstallService;

import app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.AppUtils;

public final class RecommendServiceStub extends Binder implements RecommendService {
    public static final int INTERFACE_VERSION = 0;

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Gets the WorkManager singleton and attaches an AutoUpdateScheduler to the LiveData of work
     * infos tagged "auto_update". observeForever ties the observer to no lifecycle, so it stays
     * attached until removed, and each call adds another one.
     */
    @Override
    public void firePeriodicAutoUpdate() {
        Log.d("DataService", "startAutoUpdatePeriodicCalls");
        Log.d("WorkManagerHelper", "firePeriodicAutoUpdateCheck");
        WorkManager workManager = WorkManager.getInstance();
        LiveData liveDataSource = workManager.getWorkInfosByTagLiveData("auto_update");
        liveDataSource.observeForever(new AutoUpdateScheduler(1, workManager));
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.samsung.discover.IRecommendSDKService");
        }
        IBinder binder;
        // 1598968902 is the interface descriptor transaction
        if (code != IBinder.INTERFACE_TRANSACTION) {
            InstallCallback proxy;
            int storedInt;
            // The cases read fields in the client's write order, so an argument read out of order
            // shifts every later field. Every handled case ends at the shared return true.
            switch (code) {
                case 1:
                    firePeriodicAutoUpdate();
                    reply.writeNoException();
                    break;
                case 2:
                    String packageNameKey = data.readString();
                    String trackInfo = data.readString();
                    // A binder from this same process that is already an InstallCallback is used
                    // directly; any other binder is wrapped in a new InstallCallback holding it. A
                    // null binder gives a null callback.
                    binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface("com.samsung.discover.ServiceCallback");
                        if (localInterface == null || !(localInterface instanceof InstallCallback)) {
                            proxy = new InstallCallback();
                            proxy.binder = binder;
                        } else {
                            proxy = (InstallCallback) localInterface;
                        }
                    } else {
                        proxy = null;
                    }
                    // Binder threads register at the same time, one at a time through the maps
                    synchronized (InstallService.class) {
                        if (InstallService.callbackMap == null) {
                            InstallService.callbackMap = new HashMap<>();
                        }
                        if (InstallService.callbackMap.get(packageNameKey) == null) {
                            InstallService.callbackMap.put(packageNameKey, new RemoteCallbackList<>());
                        }
                        InstallService.callbackMap.get(packageNameKey).register(proxy);
                        if (InstallService.trackingInfoMap == null) {
                            InstallService.trackingInfoMap = new HashMap<>();
                        }
                        InstallService.trackingInfoMap.put(packageNameKey, trackInfo);
                    }
                    reply.writeNoException();
                    break;
                case 3:
                    binder = data.readStrongBinder();
                    if (binder != null) {
                        IInterface localInterface2 = binder.queryLocalInterface("com.samsung.discover.ServiceCallback");
                        if (localInterface2 == null || !(localInterface2 instanceof InstallCallback)) {
                            proxy = new InstallCallback();
                            proxy.binder = binder;
                        } else {
                            proxy = (InstallCallback) localInterface2;
                        }
                    } else {
                        proxy = null;
                    }
                    Log.e("DataService", "Callback registerInstallCallback");
                    Log.e("DiscoverInstallService", "registerInstallCallback in InstallService");
                    // Replaces any earlier single install callback; a null binder clears it.
                    InstallService.installCallback = proxy;
                    reply.writeNoException();
                    break;
                case 4:
                    String key = data.readString();
                    int value = data.readInt();
                    // Mode 0 is private mode. apply commits the change in memory at once and
                    // writes it to disk asynchronously.
                    ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).edit().putInt(key, value).apply();
                    reply.writeNoException();
                    break;
                case 5:
                    String intKey = data.readString();
                    int defaultInt = data.readInt();
                    // The default comes from the caller, so a key that is not stored returns
                    // whatever value the client sent.
                    storedInt = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getInt(intKey, defaultInt);
                    reply.writeNoException();
                    reply.writeInt(storedInt);
                    break;
                case 6:
                    String longKey = data.readString();
                    long longValue = data.readLong();
                    AppUtils.putPrefLong(longKey, longValue);
                    reply.writeNoException();
                    break;
                case 7:
                    String longPrefKey = data.readString();
                    long defaultLong = data.readLong();
                    long storedLong = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getLong(longPrefKey, defaultLong);
                    reply.writeNoException();
                    reply.writeLong(storedLong);
                    break;
                case 8:
                    String booleanKey = data.readString();
                    // Booleans travel as ints: any nonzero value reads as true.
                    boolean booleanValue = data.readInt() != 0;
                    ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).edit().putBoolean(booleanKey, booleanValue).apply();
                    reply.writeNoException();
                    break;
                case 9:
                    String booleanPrefKey = data.readString();
                    boolean defaultBoolean = data.readInt() != 0;
                    boolean storedBoolean = ApplicationUtil.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getBoolean(booleanPrefKey, defaultBoolean);
                    reply.writeNoException();
                    // The reply encodes the boolean as 1 or 0 so that the client can decode it the
                    // same way.
                    reply.writeInt(storedBoolean ? 1 : 0);
                    break;
                case 10:
                    String stringKey = data.readString();
                    String stringValue = data.readString();
                    AppUtils.putPrefString(stringKey, stringValue);
                    reply.writeNoException();
                    break;
                case 11:
                    String prefKey = data.readString();
                    // The second string in the parcel is the default, read after the key.
                    String prefString = AppUtils.getPrefString(prefKey, data.readString());
                    reply.writeNoException();
                    reply.writeString(prefString);
                    break;
                default:
                    // Codes not listed here go to Binder's default handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
        // The descriptor query sends back the same descriptor string that enforceInterface checks.
        reply.writeString("com.samsung.discover.IRecommendSDKService");
        return true;
    }
}
