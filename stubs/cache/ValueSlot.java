// Stand-in for the Google measurement SDK's preference slot: one string stored under a key of its
// owner's preferences, read once and then cached.
package cache;

/**
 * Stand-in for the Google measurement SDK's preference slot: one string stored under a key of its
 * owner's preferences, read once and then cached.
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
}
