// Stand-in for the Samsung Analytics SDK's log dispatcher (the SDK is served by no registry): the
// context, application and configuration that logs are sent with.
package core;

public class LogDispatcher {
    public Object context;
    public Object application;
    public Object configuration;

    /**
     * A dispatcher can send once it has a context and a configuration.
     */
    public static boolean isReady(LogDispatcher dispatcher) {
        return dispatcher != null && dispatcher.context != null && dispatcher.configuration != null;
    }
}
