/*
 * Binds one Google Play services remote interface chosen by an integer variant. It overrides the
 * interface factory, the descriptor, the start action and the required version, and each of these
 * switches on the same variant. The numbering must match across all of them: 0 is measurement, 1
 * ad request, 2 gass, 3 cache, and any other value the HTTP assets cache. The variant is final, so
 * one instance stays tied to one service for its lifetime.
 */
package analytics.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.BaseServiceClient;
import client.ConnectionHandler;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import com.google.android.gms.internal.ads.Jb;
import com.google.android.gms.internal.ads.T3_2;
import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.h0;

public final class RemoteServiceClient extends BaseServiceClient {
    // Selects which remote service this client binds to.
    public final int variant;

    /**
     * Passes context, looper, service id and both callbacks to the base client unchanged; only the
     * variant is kept here.
     */
    public RemoteServiceClient(Context context, Looper looper, int serviceId, ConnectionHandler connectionHandler, BaseOnConnectionFailedListener failureHandler, int variant) {
        super(context, looper, serviceId, connectionHandler, failureHandler);
        this.variant = variant;
    }

    @Override
    public final IInterface createInterface(IBinder iBinder) {
        // Every branch follows the same steps. A null binder yields null. Otherwise the in-process
        // implementation from queryLocalInterface is preferred, and if there is none the binder is
        // wrapped with the same descriptor string that getServiceDescriptor returns for that
        // variant.
        switch (this.variant) {
            case 0:
                if (iBinder == null) {
                    return null;
                }
                // queryLocalInterface returns an object only when the service lives in this
                // process. For a cross-process binder it returns null, the instanceof check fails,
                // and a new proxy wraps the binder.
                IInterface measurementLocal = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
                if (measurementLocal instanceof MeasurementServiceInterface) {
                    return (MeasurementServiceInterface) measurementLocal;
                }
                return new MeasurementServiceProxy(iBinder);
            case 1:
                g0_2 requestService;
                if (iBinder == null) {
                    return null;
                }
                IInterface requestLocal = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
                // The object checked for is g0_2 but the fallback is built as h0. Both are
                // returned only through the IInterface return type.
                if (requestLocal instanceof g0_2) {
                    requestService = (g0_2) requestLocal;
                } else {
                    requestService = new h0(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService", 2);
                }
                return requestService;
            case 2:
                T3_2 gassService;
                if (iBinder == null) {
                    return null;
                }
                IInterface gassLocal = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
                if (gassLocal instanceof T3_2) {
                    gassService = (T3_2) gassLocal;
                } else {
                    gassService = new T3_2(iBinder, "com.google.android.gms.gass.internal.IGassService", 2);
                }
                return gassService;
            case 3:
                f9 cacheService;
                if (iBinder == null) {
                    return null;
                }
                IInterface cacheLocal = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
                if (cacheLocal instanceof f9) {
                    cacheService = (f9) cacheLocal;
                } else {
                    cacheService = new f9(iBinder, "com.google.android.gms.ads.internal.cache.ICacheService", 2);
                }
                return cacheService;
            // Any variant outside 0 to 3, for example 4 or -1, lands here. This matches the
            // default branches of the other three switches.
            default:
                Jb httpCacheService;
                if (iBinder == null) {
                    return null;
                }
                IInterface httpCacheLocal = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
                if (httpCacheLocal instanceof Jb) {
                    httpCacheService = (Jb) httpCacheLocal;
                } else {
                    httpCacheService = new Jb(iBinder, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService", 2);
                }
                return httpCacheService;
        }
    }

    @Override
    public int getRequiredVersion() {
        // Only the measurement variant sets its own minimum; every other variant returns the base
        // client's value.
        switch (this.variant) {
            case 0:
                return 12451000;
            default:
                return super.getRequiredVersion();
        }
    }

    @Override
    public final String getServiceDescriptor() {
        // Each string here must equal the one passed to queryLocalInterface for the same variant,
        // or local lookups would miss.
        switch (this.variant) {
            case 0:
                return "com.google.android.gms.measurement.internal.IMeasurementService";
            case 1:
                return "com.google.android.gms.ads.internal.request.IAdRequestService";
            case 2:
                return "com.google.android.gms.gass.internal.IGassService";
            case 3:
                return "com.google.android.gms.ads.internal.cache.ICacheService";
            default:
                return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
        }
    }

    @Override
    public final String getStartAction() {
        // Gives the intent action for binding, keyed by the same variant numbering as the
        // descriptor.
        switch (this.variant) {
            case 0:
                return "com.google.android.gms.measurement.START";
            case 1:
                return "com.google.android.gms.ads.service.START";
            case 2:
                return "com.google.android.gms.gass.START";
            case 3:
                return "com.google.android.gms.ads.service.CACHE";
            default:
                return "com.google.android.gms.ads.service.HTTP";
        }
    }
}
