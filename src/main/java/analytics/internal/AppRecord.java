package analytics.internal;

import com.google.android.gms.common.internal.Preconditions;
import android.text.TextUtils;

/**
 * Per-package record owned by an AppHost. Every accessor first requires the controller's appStore
 * to be non-null and calls its ensureInitialized, so no field is read or written before that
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
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
    }

    public final String getAppId() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return appId;
    }

    public final void setAppId(String appId) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        // The old value and the new one are passed to NameFormatter.checkSameValue before the
        // field is overwritten. The other string setters do the same.
        NameFormatter.checkSameValue(this.appId, appId);
        this.appId = appId;
    }

    public final String getAppName() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return appName;
    }

    public final void setAppName(String appName) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        // An empty name is stored as null, so later readers see "" and null alike.
        if (TextUtils.isEmpty(appName)) {
            appName = null;
        }

        NameFormatter.checkSameValue(this.appName, appName);
        this.appName = appName;
    }

    public final void setAnalyticsEnabled(boolean analyticsEnabled) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.analyticsEnabled = analyticsEnabled;
    }

    public final void setAppVersion(String appVersion) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        NameFormatter.checkSameValue(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    public final boolean isAnalyticsEnabled() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return analyticsEnabled;
    }

    public final void setLastEventTime(long lastEventTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.lastEventTime = lastEventTime;
    }

    public final void setLastLogTime(long lastLogTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.lastLogTime = lastLogTime;
    }

    public final String getUserId() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return userId;
    }

    public final void setUserId(String userId) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        NameFormatter.checkSameValue(this.userId, userId);
        this.userId = userId;
    }

    public final String getInstallerPackage() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return installerPackage;
    }

    public final void setInstallerPackage(String installerPackage) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        NameFormatter.checkSameValue(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    public final void setCreationTime(long creationTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.creationTime = creationTime;
    }

    public final long getFirstOpenTime() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return firstOpenTime;
    }

    public final void setFirstOpenTime(long firstOpenTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.firstOpenTime = firstOpenTime;
    }

    public final String getClientId() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return clientId;
    }

    public final void setClientId(String clientId) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        NameFormatter.checkSameValue(this.clientId, clientId);
        this.clientId = clientId;
    }

    public final void setInstallTime(long installTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.installTime = installTime;
    }

    public final void setTrialStartTime(long trialStartTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.trialStartTime = trialStartTime;
    }

    public final void setLastSessionTime(long lastSessionTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.lastSessionTime = lastSessionTime;
    }

    public final long getSessionCount() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return sessionCount;
    }

    public final void setSessionCount(long sessionCount) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.sessionCount = sessionCount;
    }

    public final void setUploadTime(long uploadTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.uploadTime = uploadTime;
    }

    public final void setOnboardingTime(long onboardingTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.onboardingTime = onboardingTime;
    }

    public final void setSessionTimeout(long sessionTimeout) {
        // A negative timeout is rejected before the store check runs. Zero is allowed.
        Preconditions.checkArgument(sessionTimeout >= 0L);
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.sessionTimeout = sessionTimeout;
    }

    public final void setLastActivityTime(long lastActivityTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.lastActivityTime = lastActivityTime;
    }

    public final boolean isAdIdEnabled() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return adIdEnabled;
    }

    public final boolean isDebugEnabled() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return debugEnabled;
    }

    public final void setPendingToken(String pendingToken) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        NameFormatter.checkSameValue(this.pendingToken, pendingToken);
        this.pendingToken = pendingToken;
    }

    // Returns the pending token and clears it.
    public final String takePendingToken() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        String token = pendingToken;
        // The token is cleared through setPendingToken, so the store check and checkSameValue run
        // a second time, with null as the new value.
        setPendingToken(null);
        return token;
    }

    public final void setAppStartTime(long appStartTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.appStartTime = appStartTime;
    }

    public final void setReportedTime(long reportedTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.reportedTime = reportedTime;
    }

    public final void setLastSeenTime(long lastSeenTime) {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        this.lastSeenTime = lastSeenTime;
    }

    public final long getCreationTime() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return creationTime;
    }

    public final long getInstallTime() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return installTime;
    }

    /**
     * packageName is final, so it has this getter but no setter.
     */
    public final String getPackageName() {
        AppStore appStore = controller.appStore;
        AppHost.checkNotNull(appStore);
        appStore.ensureInitialized();
        return packageName;
    }
}
