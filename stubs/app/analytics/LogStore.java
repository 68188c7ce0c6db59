// Stand-in for the Samsung Analytics SDK's log store type (the SDK is served by no registry).
package app.analytics;

public interface LogStore {
}
