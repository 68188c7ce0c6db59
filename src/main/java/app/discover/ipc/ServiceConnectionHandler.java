/*
 * Implements a single ServiceConnection that handles three different bindings, chosen by kind.
 * Each kind casts target to its own owner type: InstallService for 0, InstallReferrerClient for 1
 * and EventLogger for any other value. A wrong pairing fails with a ClassCastException. On
 * connect, it turns the binder into a typed interface, stores it on the owner and then starts that
 * owner's follow-up work. On disconnect, it clears those same fields so that the owner stops using
 * the binder.
 */
package app.discover.ipc;

import analytics.internal.AnalyticsLogger;
import analytics.internal.InstallReferrerClient;
import analytics.internal.WorkerScheduler;
import analytics.internal.AppHost;
import analytics.internal.InstallReferrerService;
import analytics.internal.InstallReferrerServiceProxy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import com.samsung.discover.data.service.InstallService;

import app.logging.EventLogger;

import installagent.InstallAgent;
import installagent.InstallAgentProxy;

import app.suggest.DelayedAction;
import app.tasks.TaskRunnable;

public final class ServiceConnectionHandler implements ServiceConnection {
    // Selects which connection this instance handles: 0 install agent, 1 install referrer, else messenger
    public final int kind;
    /**
     * Owner object that receives the connected interface; its runtime type must match kind.
     */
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
                // A null binder leaves installAgent null, so installPackage is not started.
                InstallAgent proxy = null;
                if (iBinder == null) {
                } else {
                    // A binder from this same process that already implements InstallAgent is used
                    // as it is; any other binder gets an InstallAgentProxy wrapped around it.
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
                // installPackage runs only once the agent field has been set, because installation
                // depends on it.
                if (installService.installAgent != null) {
                    installService.installPackage();
                }
                break;
            case 1:
                // With a null binder, no service is stored and only the error is logged.
                if (iBinder == null) {
                    AnalyticsLogger logger = ((InstallReferrerClient)target).reporter.logger;
                    AppHost.checkNotNull(logger);
                    logger.error.log("Install Referrer connection returned with null binder");
                    return;
                }
                try {
                    InstallReferrerClient referrerClient = (InstallReferrerClient)target;
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // A local InstallReferrerService is used directly; otherwise a proxy is built
                    // with the descriptor string and 1.
                    referrerClient.service = (localInterface instanceof InstallReferrerService) ? (InstallReferrerService)localInterface : new InstallReferrerServiceProxy(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 1);
                    if (((InstallReferrerClient)target).service == null) {
                        AnalyticsLogger logger = ((InstallReferrerClient)target).reporter.logger;
                        AppHost.checkNotNull(logger);
                        logger.error.log("Install Referrer Service implementation was not found");
                        return;
                    } else {
                        AnalyticsLogger logger = ((InstallReferrerClient)target).reporter.logger;
                        AppHost.checkNotNull(logger);
                        logger.verbose.log("Install Referrer Service connected");
                        WorkerScheduler scheduler = ((InstallReferrerClient)target).reporter.scheduler;
                        AppHost.checkNotNull(scheduler);
                        // Instead of doing the follow-up inside this callback, it posts that work
                        // to the reporter's scheduler.
                        scheduler.post(new TaskRunnable(12, this));
                        return;
                    }
                } catch (Exception exception) {
                    AnalyticsLogger logger = ((InstallReferrerClient)target).reporter.logger;
                    AppHost.checkNotNull(logger);
                    logger.error.logValue(exception, "Exception occurred while calling Install Referrer API");
                    return;
                }
            default:
                // The Messenger wraps the binder so that Messages can be sent to the service. The
                // code sets bound before it schedules the delayed action.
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
                // For the install agent, the connection also clears isBound along with the agent
                // reference.
                installService.isBound = false;
                installService.installAgent = null;
                break;
            case 1:
                ((InstallReferrerClient)target).service = null;
                AnalyticsLogger logger = ((InstallReferrerClient)target).reporter.logger;
                AppHost.checkNotNull(logger);
                logger.verbose.log("Install Referrer Service disconnected");
                break;
            default:
                EventLogger eventLogger = (EventLogger) target;
                eventLogger.serviceMessenger = null;
                eventLogger.bound = false;
        }
    }
}
