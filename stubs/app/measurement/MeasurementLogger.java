// Stand-in for the Google measurement SDK's logger: one channel per level.
package app.measurement;

import android.util.Log;

/**
 * Stand-in for the Google measurement SDK's logger: one channel per level.
 */
public class MeasurementLogger {
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
}
