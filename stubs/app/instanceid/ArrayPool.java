package app.instanceid;

/**
 * Stand-in for the Firebase instance id store's pool of pending requests, of a fixed size.
 */
public class ArrayPool {
    public final Object[] slots;

    public ArrayPool(int size) {
        this.slots = new Object[size];
    }
}
