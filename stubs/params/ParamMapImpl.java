// Stand-in for androidx.collection.ArrayMap under the name the measurement copy's audience filter
// evaluation creates its parameter map by.
package params;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.collection.ArrayMap under the name the measurement copy's audience
 * filter evaluation creates its parameter map by.
 */
public class ParamMapImpl extends ArrayMap implements ParamMap {
}
