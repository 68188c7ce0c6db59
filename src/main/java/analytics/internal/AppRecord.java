package analytics.internal;

import com.google.android.gms.common.internal.Preconditions;
import android.text.TextUtils;

/**
 * Per-package record owned by an AppHost. Every accessor first requires the controller's scheduler
 * to be non-null and calls its checkOnWorkerThread, so no field is read or written before that
 * check.
 */
public final class AppRecord {
    public final AppHost controller;
    public final String packageName;
    public String appId;
    public String appName;
    public String appVersion;
    public String userId;
    public String installerPackage;
    public long creationTime;
    public long firstOpenTime;
    public String clientId;
    public long installTime;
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
     * controller must be non-null and packageName non-empty. packageName cannot change for the
     * life of the record. The store check runs after both fields are assigned.
     */
    public AppRecord(AppHost controller, String packageName) {
        Preconditions.checkNotNull(controller);
        Preconditions.checkNotEmpty(packageName);
        this.controller = controller;
        this.packageName = packageName;
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
    }

    public final String getAppId() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return appId;
    }

    public final void setAppId(String appId) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        // The old value and the new one are passed to NameFormatter.checkSameValue before the
        // field is overwritten. The other string setters do the same.
        NameFormatter.checkSameValue(this.appId, appId);
        this.appId = appId;
    }

    public final String getAppName() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return appName;
    }

    public final void setAppName(String appName) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        // An empty name is stored as null, so later readers see "" and null alike.
        if (TextUtils.isEmpty(appName)) {
            appName = null;
        }

        NameFormatter.checkSameValue(this.appName, appName);
        this.appName = appName;
    }

    public final void setAnalyticsEnabled(boolean analyticsEnabled) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.analyticsEnabled = analyticsEnabled;
    }

    public final void setAppVersion(String appVersion) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    public final boolean isAnalyticsEnabled() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return analyticsEnabled;
    }

    public final void setLastEventTime(long lastEventTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.lastEventTime = lastEventTime;
    }

    public final void setLastLogTime(long lastLogTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.lastLogTime = lastLogTime;
    }

    public final String getUserId() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return userId;
    }

    public final void setUserId(String userId) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.userId, userId);
        this.userId = userId;
    }

    public final String getInstallerPackage() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return installerPackage;
    }

    public final void setInstallerPackage(String installerPackage) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    public final void setCreationTime(long creationTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.creationTime = creationTime;
    }

    public final long getFirstOpenTime() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return firstOpenTime;
    }

    public final void setFirstOpenTime(long firstOpenTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.firstOpenTime = firstOpenTime;
    }

    public final String getClientId() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return clientId;
    }

    public final void setClientId(String clientId) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.clientId, clientId);
        this.clientId = clientId;
    }

    public final void setInstallTime(long installTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.installTime = installTime;
    }

    public final void setTrialStartTime(long trialStartTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.trialStartTime = trialStartTime;
    }

    public final void setLastSessionTime(long lastSessionTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.lastSessionTime = lastSessionTime;
    }

    public final long getSessionCount() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return sessionCount;
    }

    public final void setSessionCount(long sessionCount) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.sessionCount = sessionCount;
    }

    public final void setUploadTime(long uploadTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.uploadTime = uploadTime;
    }

    public final void setOnboardingTime(long onboardingTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.onboardingTime = onboardingTime;
    }

    public final void setSessionTimeout(long sessionTimeout) {
        // A negative timeout is rejected before the store check runs. Zero is allowed.
        Preconditions.checkArgument(sessionTimeout >= 0L);
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.sessionTimeout = sessionTimeout;
    }

    public final void setLastActivityTime(long lastActivityTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.lastActivityTime = lastActivityTime;
    }

    public final boolean isAdIdEnabled() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return adIdEnabled;
    }

    public final boolean isDebugEnabled() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return debugEnabled;
    }

    public final void setPendingToken(String pendingToken) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        NameFormatter.checkSameValue(this.pendingToken, pendingToken);
        this.pendingToken = pendingToken;
    }

    // Returns the pending token and clears it.
    public final String takePendingToken() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        String token = pendingToken;
        // The token is cleared through setPendingToken, so the store check and checkSameValue run
        // a second time, with null as the new value.
        setPendingToken(null);
        return token;
    }

    public final void setAppStartTime(long appStartTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.appStartTime = appStartTime;
    }

    public final void setReportedTime(long reportedTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.reportedTime = reportedTime;
    }

    public final void setLastSeenTime(long lastSeenTime) {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        this.lastSeenTime = lastSeenTime;
    }

    public final long getCreationTime() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return creationTime;
    }

    public final long getInstallTime() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return installTime;
    }

    /**
     * packageName is final, so it has this getter but no setter.
     */
    public final String getPackageName() {
        WorkerScheduler appStore = controller.scheduler;
        AppHost.checkNotNull(appStore);
        appStore.checkOnWorkerThread();
        return packageName;
    }
}
