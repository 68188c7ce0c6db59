/*
 * Holds one package's identity strings, timestamps, counters and flags for an AppHost. The package
 * name is fixed at construction, and every other value changes through setters. String setters
 * pass the old and new values to NameFormatter.checkSameValue before storing, while numeric and
 * boolean setters store directly. setAppName turns an empty name into null, setSessionTimeout
 * rejects negatives, and takePendingToken reads the token and then clears it through
 * setPendingToken.
 */
package analytics.internal;

import com.google.android.gms.common.internal.Preconditions;
import android.text.TextUtils;

/**
 * Per-package record owned by an AppHost. Every accessor first requires the controller's scheduler
 * to be non-null and calls its checkOnWorkerThread, so no field is read or written before that
 * check.
 */
public final class AppRecord {
    /**
     * Only its scheduler is used here, as the target of every worker-thread check.
     */
    public final AppHost controller;
    public final String packageName;
    /**
     * All fields are public, so code that reads or writes them directly does not go through the
     * checkOnWorkerThread call the accessors make.
     */
    public String appId;
    public String appName;
    public String appVersion;
    public String userId;
    public String installerPackage;
    public long creationTime;
    public long firstOpenTime;
    public String clientId;
    public long installTime;
    /**
     * No method here assigns this or debugEnabled, so both stay false unless written directly
     * through the public field.
     */
    public boolean adIdEnabled;
    public long lastLogTime;
    public long lastEventTime;
    public long lastSessionTime;
    public long sessionTimeout;
    public long uploadTime;
    public long lastActivityTime;
    public long reportedTime;
    public long lastSeenTime;
    public long sessionCount;
    public boolean debugEnabled;
    public long appStartTime;
    public long trialStartTime;
    public long onboardingTime;
    public String pendingToken;
    public boolean analyticsEnabled;


    /**
     * Both preconditions run before any assignment, so a null controller or a null or empty
     * packageName fails before any field is set; the worker-thread check comes last, after both
     * fields are set.
     */
    public AppRecord(AppHost controller, String packageName) {
        Preconditions.checkNotNull(controller);
        Preconditions.checkNotEmpty(packageName);
        this.controller = controller;
        this.packageName = packageName;
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
    }

    /**
     * Returns null until setAppId stores a value.
     */
    public final String getAppId() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return appId;
    }

    public final void setAppId(String appId) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        // checkSameValue gets the old id and then the new one; any result it returns is ignored,
        // and the new id is stored whenever the call returns normally.
        NameFormatter.checkSameValue(this.appId, appId);
        this.appId = appId;
    }

    public final String getAppName() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return appName;
    }

    public final void setAppName(String appName) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        // An empty name becomes null, so setAppName("") and setAppName(null) leave the same state,
        // and checkSameValue sees null in both cases.
        if (TextUtils.isEmpty(appName)) {
            appName = null;
        }

        NameFormatter.checkSameValue(this.appName, appName);
        this.appName = appName;
    }

    /**
     * Stored with no comparison check; isAnalyticsEnabled returns the last value written, or false
     * before any write.
     */
    public final void setAnalyticsEnabled(boolean analyticsEnabled) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.analyticsEnabled = analyticsEnabled;
    }

    /**
     * Compared and stored like appId; unlike setAppName, an empty version is kept and not turned
     * into null.
     */
    public final void setAppVersion(String appVersion) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    public final boolean isAnalyticsEnabled() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return analyticsEnabled;
    }

    /**
     * Time and count setters such as this accept any long, negatives included; only
     * setSessionTimeout range-checks its input.
     */
    public final void setLastEventTime(long lastEventTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastEventTime = lastEventTime;
    }

    public final void setLastLogTime(long lastLogTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastLogTime = lastLogTime;
    }

    /**
     * Returns null until setUserId runs.
     */
    public final String getUserId() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return userId;
    }

    /**
     * Unlike setAppName, an empty string is kept as is here, so "" and null are distinct stored
     * values.
     */
    public final void setUserId(String userId) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.userId, userId);
        this.userId = userId;
    }

    public final String getInstallerPackage() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return installerPackage;
    }

    /**
     * checkSameValue sees the previous installer before it is overwritten; null is accepted and
     * stored.
     */
    public final void setInstallerPackage(String installerPackage) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    public final void setCreationTime(long creationTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.creationTime = creationTime;
    }

    public final long getFirstOpenTime() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return firstOpenTime;
    }

    /**
     * getFirstOpenTime returns 0 until this is called, since the field starts at the long default.
     */
    public final void setFirstOpenTime(long firstOpenTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.firstOpenTime = firstOpenTime;
    }

    public final String getClientId() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return clientId;
    }

    /**
     * Same pattern as the other string setters: the comparison call comes first, then clientId is
     * stored unconditionally, null included.
     */
    public final void setClientId(String clientId) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.clientId, clientId);
        this.clientId = clientId;
    }

    public final void setInstallTime(long installTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.installTime = installTime;
    }

    /**
     * trialStartTime has a setter but no getter in this class, as do lastSessionTime, uploadTime,
     * onboardingTime, sessionTimeout, lastActivityTime, appStartTime, reportedTime and
     * lastSeenTime. All of them are read only through their public fields.
     */
    public final void setTrialStartTime(long trialStartTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.trialStartTime = trialStartTime;
    }

    public final void setLastSessionTime(long lastSessionTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastSessionTime = lastSessionTime;
    }

    public final long getSessionCount() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return sessionCount;
    }

    /**
     * No increment exists here, so updating the count means reading it with getSessionCount and
     * then calling this, both on the worker thread. For example, a stored 4 becomes 5 only if the
     * caller writes 5.
     */
    public final void setSessionCount(long sessionCount) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.sessionCount = sessionCount;
    }

    public final void setUploadTime(long uploadTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.uploadTime = uploadTime;
    }

    public final void setOnboardingTime(long onboardingTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.onboardingTime = onboardingTime;
    }

    public final void setSessionTimeout(long sessionTimeout) {
        // The range check comes before the thread check, so -1 is rejected before the thread is
        // even checked; 0 is accepted.
        Preconditions.checkArgument(sessionTimeout >= 0L);
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.sessionTimeout = sessionTimeout;
    }

    public final void setLastActivityTime(long lastActivityTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastActivityTime = lastActivityTime;
    }

    public final boolean isAdIdEnabled() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return adIdEnabled;
    }

    public final boolean isDebugEnabled() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return debugEnabled;
    }

    public final void setPendingToken(String pendingToken) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        // The old and new token both pass through checkSameValue, including the null written by
        // takePendingToken.
        NameFormatter.checkSameValue(this.pendingToken, pendingToken);
        this.pendingToken = pendingToken;
    }

    // Returns the pending token and clears it.
    public final String takePendingToken() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        // The token is copied before setPendingToken(null) runs, so a stored "abc" is returned
        // once and a second call returns null. The thread check runs twice, here and inside the
        // setter.
        String token = pendingToken;
        setPendingToken(null);
        return token;
    }

    public final void setAppStartTime(long appStartTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.appStartTime = appStartTime;
    }

    public final void setReportedTime(long reportedTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.reportedTime = reportedTime;
    }

    public final void setLastSeenTime(long lastSeenTime) {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        this.lastSeenTime = lastSeenTime;
    }

    /**
     * getCreationTime and getInstallTime return 0 until their setters run.
     */
    public final long getCreationTime() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return creationTime;
    }

    public final long getInstallTime() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return installTime;
    }

    /**
     * packageName is final and never null or empty, yet this getter still requires the worker
     * thread like the mutable ones.
     */
    public final String getPackageName() {
        WorkerScheduler scheduler = controller.scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
        return packageName;
    }
}
