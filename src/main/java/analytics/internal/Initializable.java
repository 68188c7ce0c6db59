/*
 * Tracks one-time initialization of a component owned by an AppHost. Construction adds to the
 * host's pendingInitCount, and initialize() adds to initializedCount once doInitialize succeeds.
 */
package analytics.internal;



public abstract class Initializable extends AppChild {

    public boolean initialized;

    /**
     * Each instance adds one to the owner's pendingInitCount.
     */
    public Initializable(AppHost host) {
        super(host);
        AppHost reporter = this.host;
        reporter.pendingInitCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean doInitialize();

    /**
     * Only a false return from doInitialize marks the instance initialized and counts it. A true
     * return leaves it uncounted so initialize can run again, and a call after success throws.
     */
    public final void initialize() {
        if (!this.initialized) {
            if (!doInitialize()) {
                AppHost host = this.host;
                host.initializedCount++;
                this.initialized = true;
                return;
            }
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }
}
