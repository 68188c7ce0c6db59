package client;

/**
 * Stand-in for the Play services callback that receives the remote service for one
 * connection attempt, identified by the client's connection counter at the time.
 */
public class ServiceCallback {
    public final ClientConnection client;
    public final int connectionId;

    public ServiceCallback(ClientConnection client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }
}
