package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's per-app config. No remote config is served here:
 * every flag reads as its default.
 */
public class AppConfig extends AppChild {
    public ConfigReader listener;

    public AppConfig(AppHost host) {
        super(host);
    }

    public boolean isEnabled(String appId, PhenotypeFlag flag) {
        return Boolean.TRUE.equals(flag.get());
    }

    public boolean isDataCollectionEnabled() {
        return false;
    }

    public boolean isCollectionDeferred() {
        return false;
    }

    public boolean isServiceSide() {
        return false;
    }

    public String getDebugApp() {
        return "";
    }
}
