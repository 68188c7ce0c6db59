/*
 * Extends the app's Application for Robolectric tests: attachBaseContext clears two static
 * singletons, then registers on this context's shadow one ServiceBinder per bind intent. Each
 * binder builds its service on the first transaction and forwards every call to the binder that
 * the service's onBind returned.
 */
package standin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.samsung.android.aliveprivacy.AlivePrivacyApplication;
import com.samsung.android.aliveprivacy.utils.logging.WorkerService;
import com.samsung.discover.data.service.DataService;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app's own Application, with the service bindings a device makes: Robolectric runs no
 * service for a bindService call, so the app's DataService and WorkerService are created on the
 * first call through their binders, as Android would when they are bound.
 */
public class TestApplication extends AlivePrivacyApplication {
    /** A binder that starts its service on first use and passes each call to the service's binder. */
    static final class ServiceBinder extends Binder {
        private final Class<? extends Service> service;
        private final Intent intent;
        /**
         * Stays null until the first transaction, and is set once per binder after that. Both
         * binders live as long as this application.
         */
        private IBinder target;

        ServiceBinder(Class<? extends Service> service, Intent intent) {
            this.service = service;
            this.intent = intent;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the first call builds the service and runs onCreate and then onBind, in that
            // order, by hand. Later calls reuse target.
            if (target == null) {
                // Created as Android creates it: no other work of the main thread runs in between
                Service created = Robolectric.buildService(service, intent).get();
                created.onCreate();
                target = created.onBind(intent);
            }
            // If onBind returned null, this throws NullPointerException, and the next call builds
            // the service again.
            return target.transact(code, data, reply, flags);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Must come first: getPackageName and the shadow both read the base context that super
        // attaches.
        super.attachBaseContext(base);
        // As in a fresh process: receivers from the manifest are built before onCreate and read the preferences singleton
        app.data.AppPreferences.sharedInstance = null;
        app.util.ApplicationUtil.appContext = null;
        // The binder is handed back only to bindService calls whose intent matches this action and
        // package.
        Intent data = new Intent("com.remote.service.RECOMMENDATION_SDK").setPackage(getPackageName());
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(data, new ComponentName(this, DataService.class),
                new ServiceBinder(DataService.class, data));
        // This constructor sets the component, so getComponent() below names WorkerService in this
        // package.
        Intent worker = new Intent(this, WorkerService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(worker, worker.getComponent(), new ServiceBinder(WorkerService.class, worker));
    }
}
