package app.instanceid;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request record (nothing in the app reaches it).
 */
public class AdRequestInfo {
    public String adUnit;
}
