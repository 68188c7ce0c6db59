// Stand-in for the Samsung Analytics SDK's stored log (the SDK is served by no registry).
package app.analytics.model;

public class LogRecord {
    public String id;
    public String data;
    public long timestamp;
    /** 1 for a device log, 2 for any other. */
    public int logType;
}
