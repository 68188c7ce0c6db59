// Stand-in for a job of the Samsung Analytics SDK's tracker, run on its executor (the SDK is
// served by no registry). Kind 8, the only one the app builds, registers setting preferences:
// a map from preference file name to the set of keys to report.
package support;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tracking.Tracker;

public class TrackerTask implements Runnable {
    public final Tracker tracker;
    public final int kind;
    public final Map<String, Set<String>> data;

    public TrackerTask(Tracker tracker, int kind, Map<String, Set<String>> data) {
        this.tracker = tracker;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.kind == 8) {
            synchronized (this.tracker.settingPrefs) {
                for (Map.Entry<String, Set<String>> entry : this.data.entrySet()) {
                    Set<String> keys = this.tracker.settingPrefs.get(entry.getKey());
                    if (keys == null) {
                        keys = new HashSet<>();
                        this.tracker.settingPrefs.put(entry.getKey(), keys);
                    }
                    keys.addAll(entry.getValue());
                }
            }
        }
    }
}
