/*
 * Has a single abstract method, so an implementation can be given as a lambda.
 */
package app.suggest;

/**
 * A running refresh service that re-checks whether it may go on; charging lifts the limit on the
 * number of pending items.
 */
public interface RefreshCallback {
    void checkRefreshConditions(boolean charging);
}
