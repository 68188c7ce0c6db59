// Stand-in for androidx.collection.SimpleArrayMap as the measurement copy's audience filter
// evaluation types its parameter map (a map of parameter names to values).
package params;

import java.util.Map;

/**
 * Stand-in for androidx.collection.SimpleArrayMap as the measurement copy's audience filter
 * evaluation types its parameter map (a map of parameter names to values).
 */
public interface ParamMap extends Map {
}
