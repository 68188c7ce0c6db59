// Stand-in for the Samsung Analytics SDK's log type names (the SDK is served by no registry):
// type 1 is stored as "dvc", any other type as "ui".
package app.common;

public class LogTypes {
    public static String nameOf(int logType) {
        return logType == 1 ? "dvc" : "ui";
    }
}
