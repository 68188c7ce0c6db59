// Stand-in for the Samsung Analytics SDK's pairing of a context with its configuration (the SDK
// is served by no registry).
package app.persistence;

public class ConfigContext {
    public Object context;
    public Object config;
}
