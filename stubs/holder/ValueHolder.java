package holder;

/**
 * Stand-in for a Google Mobile Ads SDK holder of one value (nothing in the app reaches it).
 */
public class ValueHolder {
    public Object value;
}
