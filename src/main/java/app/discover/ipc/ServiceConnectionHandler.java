package app.discover.ipc;

import analytics.internal.AnalyticsLogger;
import V1.X;
import analytics.internal.WorkerScheduler;
import V1.f0_2;
import V1.t1_2;
import V1.u1_2;
import V1.v1_2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import com.samsung.discover.data.service.InstallService;

import app.logging.EventLogger;

import installagent.InstallAgent;
import installagent.InstallAgentConstants;
import installagent.InstallAgentProxy;

import app.suggest.DelayedAction;

public final class ServiceConnectionHandler implements ServiceConnection {
    // Selects which connection this instance handles: 0 install agent, 1 install referrer, else messenger
    public final int kind;
    public final Object target;

    public ServiceConnectionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (kind) {
            case 0:
                Log.e("DiscoverInstallService", "Install Agent connected");
                int version = InstallAgentConstants.version;
                InstallAgent proxy = null;
                if (iBinder == null) {
                } else {
                    IInterface localInterface = iBinder.queryLocalInterface("com.sec.android.app.samsungapps.api.aidl.IInstallAgentAPI");
                    if (localInterface == null || !(localInterface instanceof InstallAgent)) {
                        InstallAgentProxy installAgentProxy = new InstallAgentProxy();
                        installAgentProxy.binder = iBinder;
                        proxy = installAgentProxy;
                    } else {
                        proxy = (InstallAgent) localInterface;
                    }
                }
                InstallService installService = (InstallService)target;
                installService.installAgent = proxy;
                if (installService.installAgent != null) {
                    installService.installPackage();
                }
                break;
            case 1:
                if (iBinder == null) {
                    AnalyticsLogger logger = ((X)target).a.g;
                    f0_2.h(logger);
                    logger.error.log("Install Referrer connection returned with null binder");
                    return;
                }
                try {
                    X referrerClient = (X)target;
                    int stubValue = u1_2.d;
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    referrerClient.b = (localInterface instanceof t1_2) ? (t1_2)localInterface : new v1_2(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 1);
                    if (((X)target).b == null) {
                        AnalyticsLogger logger = ((X)target).a.g;
                        f0_2.h(logger);
                        logger.error.log("Install Referrer Service implementation was not found");
                        return;
                    } else {
                        AnalyticsLogger logger = ((X)target).a.g;
                        f0_2.h(logger);
                        logger.verbose.log("Install Referrer Service connected");
                        WorkerScheduler scheduler = ((X)target).a.h;
                        f0_2.h(scheduler);
                        scheduler.post(new I.b_2(12, this));
                        return;
                    }
                } catch (Exception exception) {
                    AnalyticsLogger logger = ((X)target).a.g;
                    f0_2.h(logger);
                    logger.error.logValue(exception, "Exception occurred while calling Install Referrer API");
                    return;
                }
            default:
                String str = EventLogger.TAG;
                Messenger messenger = new Messenger(iBinder);
                EventLogger eventLogger = (EventLogger) target;
                eventLogger.serviceMessenger = messenger;
                eventLogger.bound = true;
                eventLogger.schedule(new DelayedAction(2, this));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        switch (kind) {
            case 0:
                Log.e("DiscoverInstallService", "Install Agent onServiceDisconnected");
                InstallService installService = (InstallService)target;
                installService.isBound = false;
                installService.installAgent = null;
                break;
            case 1:
                ((X)target).b = null;
                AnalyticsLogger logger = ((X)target).a.g;
                f0_2.h(logger);
                logger.verbose.log("Install Referrer Service disconnected");
                break;
            default:
                String str = EventLogger.TAG;
                EventLogger eventLogger = (EventLogger) target;
                eventLogger.serviceMessenger = null;
                eventLogger.bound = false;
        }
    }
}
