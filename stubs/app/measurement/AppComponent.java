// Stand-in for a Google measurement SDK component interface: the init check and its scheduler.
package app.measurement;

import analytics.internal.WorkerScheduler;

/**
 * Stand-in for a Google measurement SDK component interface: the init check and its scheduler.
 */
public interface AppComponent {
    void ensureInitialized();

    WorkerScheduler scheduler();
}
