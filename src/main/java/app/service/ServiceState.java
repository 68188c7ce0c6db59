/*
 * Holds one static int that any code can read or write; it has no accessors and no initializer, so
 * it starts at 0.
 */
package app.service;

/**
 * State of the app's connection to its own DataService; DataServiceConnection reads it when the
 * service connects.
 */
public final class ServiceState {
    public static int flag;
}
