// Stand-in for the Google measurement SDK's flag telling that the Gservices config changed.
package analytics.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the Google measurement SDK's flag telling that the Gservices config changed.
 */
public final class ConfigChangeFlag {
    public static final AtomicBoolean changed = new AtomicBoolean();
}
