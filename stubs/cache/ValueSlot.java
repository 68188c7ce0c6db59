// Stand-in for two small holders that share this name: the Google measurement SDK's preference
// slot (one string stored under a key of its owner's preferences, read once and then cached) and
// the reference queue holder of Glide's active resources, whose cleanup job hands it each collected
// reference.
package cache;

import refs.CacheReference;

/**
 * Stand-in for two small holders that share this name: the Google measurement SDK's preference
 * slot (one string stored under a key of its owner's preferences, read once and then cached) and
 * the reference queue holder of Glide's active resources, whose cleanup job hands it each
 * collected reference.
 */
public class ValueSlot {
    public final Object owner;
    public final Object key;
    public Object value;
    public boolean loaded;

    public ValueSlot(Object owner, Object key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Drops a reference whose resource was collected.
     */
    public void cleanup(CacheReference reference) {
        reference.clear();
    }
}
