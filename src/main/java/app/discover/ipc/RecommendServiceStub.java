package app.discover.ipc;

import V1.n0_2;

import Y.h_2;
import Y.l_2;
import Y.n_2;
import Y.q_2;

import aidl.InstallCallback;
import aidl.RecommendService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import app.autoupdate.AutoUpdateScheduler;

import com.samsung.discover.data.service.InstallService;

import app.core2.BaseApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import l0.p_2;

import n.f_2;

import app.network.j_2;
import app.network.o_2;

import app.util.AppUtils;

public final class RecommendServiceStub extends Binder implements RecommendService {
    public static final int INTERFACE_VERSION = 0;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void firePeriodicAutoUpdate() {
        Log.d("DataService", "startAutoUpdatePeriodicCalls");
        Log.d("WorkManagerHelper", "firePeriodicAutoUpdateCheck");
        Object lock = p_2.n;
        p_2 workManager;
        synchronized (lock) {
            workManager = p_2.l;
            if (workManager == null) {
                workManager = p_2.m;
            }
        }
        if (workManager == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
        t0.p_2 workSpecDao = workManager.d.v();
        workSpecDao.getClass();
        n_2 query = n_2.n("SELECT id, state, output, run_attempt_count, generation FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)", 1);
        query.j("auto_update", 1);
        h_2 tracker = workSpecDao.a.e;
        String[] tableNames = {"WorkTag", "WorkProgress", "workspec", "worktag"};
        n0_2 queryTask = new n0_2(workSpecDao, 9, query);
        tracker.getClass();
        String[] resolvedTableNames = tracker.d(tableNames);
        // Every observed table has to be known to the tracker
        for (String tableName : resolvedTableNames) {
            Map tableIds = tracker.d;
            Locale US = Locale.US;
            e4.a_2.d(US, "US");
            String lowerCase = tableName.toLowerCase(US);
            e4.a_2.d(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (!tableIds.containsKey(lowerCase)) {
                String message = "There is no table with name ".concat(tableName);
                throw new IllegalArgumentException(message.toString());
            }
        }
        j_2 container = tracker.j;
        container.getClass();
        q_2 liveData = new q_2((l_2) container.d, container, queryTask, resolvedTableNames);
        t0.l_2 mapper = o_2.v;
        w0.a_2 workExecutor = workManager.e;
        Object mappingLock = new Object();
        w_2 liveDataSource = new w_2();
        f_2 observers = new f_2();
        liveDataSource.k = observers;
        C0.a_2 observerWrapper = new C0.a_2(workExecutor, mappingLock, mapper, liveDataSource);
        v_2 liveDataObserver = new v_2(liveData, observerWrapper);
        n.c_2 observerNode = observers.f(liveData);
        Object existingValue;
        if (observerNode != null) {
            existingValue = observerNode.b;
        } else {
            n.c_2 newNode = new n.c_2(liveData, liveDataObserver);
            observers.f++;
            n.c_2 tailNode = observers.d;
            if (tailNode == null) {
                observers.c = newNode;
                observers.d = newNode;
            } else {
                tailNode.c = newNode;
                newNode.d = tailNode;
                observers.d = newNode;
            }
            existingValue = null;
        }
        v_2 existingObserver = (v_2) existingValue;
        if (existingObserver != null && existingObserver.d != observerWrapper) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existingObserver == null && liveDataSource.c > 0) {
            liveData.f(liveDataObserver);
        }
        liveDataSource.f(new AutoUpdateScheduler(1, workManager));
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.samsung.discover.IRecommendSDKService");
        }
        IBinder binder;
        // 1598968902 is the interface descriptor transaction
        if (code != 1598968902) {
            InstallCallback proxy;
            int storedInt;
            switch (code) {
                case 1:
                    firePeriodicAutoUpdate();
                    reply.writeNoException();
                    break;
                case 2:
                    String packageNameKey = data.readString();
                    String trackInfo = data.readString();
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
                    int retryCount = InstallService.retryCount;
                    Log.e("DiscoverInstallService", "registerInstallCallback in InstallService");
                    InstallService.installCallback = proxy;
                    reply.writeNoException();
                    break;
                case 4:
                    String key = data.readString();
                    int value = data.readInt();
                    BaseApplication.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).edit().putInt(key, value).apply();
                    reply.writeNoException();
                    break;
                case 5:
                    String intKey = data.readString();
                    int defaultInt = data.readInt();
                    storedInt = BaseApplication.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getInt(intKey, defaultInt);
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
                    long pref = BaseApplication.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getLong(longPrefKey, defaultLong);
                    reply.writeNoException();
                    reply.writeLong(pref);
                    break;
                case 8:
                    String booleanKey = data.readString();
                    boolean booleanValue = data.readInt() != 0;
                    BaseApplication.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).edit().putBoolean(booleanKey, booleanValue).apply();
                    reply.writeNoException();
                    break;
                case 9:
                    String key2 = data.readString();
                    boolean flag = data.readInt() != 0;
                    boolean storedBoolean = BaseApplication.appContext.getSharedPreferences("com.samsung.discover.PREFS_FILE", 0).getBoolean(key2, flag);
                    reply.writeNoException();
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
                    String prefString = AppUtils.getPrefString(prefKey, data.readString());
                    reply.writeNoException();
                    reply.writeString(prefString);
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
        reply.writeString("com.samsung.discover.IRecommendSDKService");
        return true;
    }
}
