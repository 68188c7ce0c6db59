// Stand-in for the Samsung Analytics SDK's log transport (the SDK is served by no registry). No
// server is reached: every log sent is recorded in sentLogs, in order.
package transport;

import analytics.AnalyticsConfiguration;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transports {
    public static final List<Map<String, String>> sentLogs = new ArrayList<>();
    public final int mode;
    public final AnalyticsConfiguration configuration;

    private Transports(int mode, AnalyticsConfiguration configuration) {
        this.mode = mode;
        this.configuration = configuration;
    }

    public static Transports create(Application application, int mode, AnalyticsConfiguration configuration) {
        return new Transports(mode, configuration);
    }

    public void send(Map<String, String> log) {
        synchronized (sentLogs) {
            sentLogs.add(new HashMap<>(log));
        }
    }
}
