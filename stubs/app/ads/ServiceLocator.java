package app.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's service registry under the name the device info
 * cache uses (the same registry as AdServices).
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static AdServices getInstance() {
        return AdServices.instance();
    }
}
