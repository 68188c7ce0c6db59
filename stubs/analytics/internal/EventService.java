// Stand-in for the Google measurement SDK's event logging component on the app side.
package analytics.internal;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Google measurement SDK's event logging component on the app side. No
 * measurement service runs here, so events are only logged.
 */
public class EventService {
    public final AppHost owner;
    public final AtomicReference<String> storedId = new AtomicReference<>();
    public boolean collecting;

    public EventService(AppHost owner) {
        this.owner = owner;
    }

    public void logEvent(String origin, String name, Bundle params) {
        owner.logger.debug.logValues("Logging event", name, params);
    }

    public void startCollection() {
        collecting = true;
    }
}
