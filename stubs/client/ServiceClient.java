package client;

/**
 * Stand-in for the Play services client of a remote service, as the ads code holds it: it can
 * be connected and disconnected.
 */
public interface ServiceClient {
    void connect();

    void disconnect();
}
