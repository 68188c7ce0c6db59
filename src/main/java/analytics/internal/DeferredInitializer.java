/*
 * Base for components that add one to the host's pendingInitCount when built and one to
 * initializedCount once initialize completes.
 */
package analytics.internal;

public abstract class DeferredInitializer extends AppChild {
    public boolean initialized;

    public DeferredInitializer(AppHost appHost) {
        super(appHost);
        ++this.host.pendingInitCount;
    }

    public abstract boolean onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!this.onInitialize()) {
            ++this.host.initializedCount;
            this.initialized = true;
        }
    }
}
