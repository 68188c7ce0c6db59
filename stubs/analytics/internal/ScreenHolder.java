package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's service connection of the measurement service
 * client.
 */
public class ScreenHolder {
    public final EventHandler database;

    public ScreenHolder(EventHandler database) {
        this.database = database;
    }
}
