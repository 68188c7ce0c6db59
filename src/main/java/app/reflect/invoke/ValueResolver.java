/*
 * One-method interface that supplies a value on demand through resolve.
 */
package app.reflect.invoke;

public interface ValueResolver {
    Object resolve();
}
