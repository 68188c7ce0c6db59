// Stand-in for the Play services client's connection failure listener.
package client;

import connection.ConnectionStatus;

/**
 * Stand-in for the Play services client's connection failure listener.
 */
public interface FailureHandler {
    void onConnectionFailed(ConnectionStatus status);
}
