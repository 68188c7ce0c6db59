// Stand-in for the Google measurement SDK's measurement service implementation behind the binder
// stub.
package analytics.internal;

import android.text.TextUtils;

import app.service.AppServiceStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google measurement SDK's measurement service implementation behind the
 * binder stub. It hands app data and user properties to the engine; events and conditional
 * properties are only logged.
 */
public class ServiceContext extends AppServiceStub {
    // The callers read the engine under three names.
    public final MeasurementEngine context;
    public final MeasurementEngine service;
    public final MeasurementEngine controller;

    public ServiceContext(MeasurementEngine engine) {
        super();
        this.context = engine;
        this.service = engine;
        this.controller = engine;
    }

    public void verifyAppId(String appId, boolean checkCaller) {
        // Only an empty id is refused here, and checkCaller is unused; the SDK's service also
        // refuses a package name that does not belong to the calling uid.
        if (TextUtils.isEmpty(appId)) {
            throw new SecurityException("Measurement Service called without app package");
        }
    }

    public void handleSchedule(Schedule event, AppInfo request) {
        context.getLogger().debug.logValues("Logging event", event.name, request.packageName);
    }

    public void handleScheduleFor(Schedule event, String appId, String origin) {
        verifyAppId(appId, true);
        context.getLogger().debug.logValues("Logging event", event.name, appId);
    }

    public void handleSessionInfo(ConditionalProperty property, AppInfo request) {
        context.getLogger().debug.logValue(request.packageName, "Conditional user property received. app");
    }

    public void storeAttachment(Attachment property) {
        context.getLogger().debug.logValue(property.name, "User property received without app. property");
    }

    public void handleAppInfo(AppInfo request) {
        new AppDataTask(this, request, 0).run();
    }

    public void applyAppInfo(AppInfo request) {
        new AppDataTask(this, request, 2).run();
    }

    public void processAppInfo(AppInfo request) {
        new AppDataTask(this, request, 1).run();
    }

    /**
     * A property without a value is removed; any other is stored.
     */
    public void handleAttachment(Attachment property, AppInfo request) {
        boolean cleared = property.longValue == null && property.doubleValue == null && property.stringValue == null;
        new ActionRunnable(this, property, request, cleared ? 0 : 1).run();
    }

    public void recordValues(long screenId, String screenName, String screenClass, String appId) {
    }

    public String fetchString(AppInfo request) {
        AppRecord record = context.resolveAppRecord(request);
        return record == null ? null : record.getAppId();
    }

    public List<Attachment> findAllValues(AppInfo request, boolean includeInternal) {
        return context.database().lookup(request.packageName);
    }

    public List<Attachment> findValues(String origin, String prefix, boolean includeInternal, AppInfo request) {
        return withPrefix(context.database().lookup(request.packageName), prefix);
    }

    public List<Attachment> findValuesFor(String appId, String origin, String prefix, boolean includeInternal) {
        verifyAppId(appId, true);
        return withPrefix(context.database().lookup(appId), prefix);
    }

    public List<ConditionalProperty> findEntries(String origin, String prefix, AppInfo request) {
        return Collections.emptyList();
    }

    public List<ConditionalProperty> findEntriesFor(String appId, String origin, String prefix) {
        verifyAppId(appId, true);
        return Collections.emptyList();
    }

    private static List<Attachment> withPrefix(List<Attachment> properties, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return properties;
        }
        List<Attachment> matching = new ArrayList<>();
        for (Attachment property : properties) {
            if (property.name.startsWith(prefix)) {
                matching.add(property);
            }
        }
        return matching;
    }
}
