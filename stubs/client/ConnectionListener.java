// Stand-in for the Play services client's listener of connection results.
package client;

import services.ConnectParams;

/**
 * Stand-in for the Play services client's listener of connection results.
 */
public interface ConnectionListener {
    void notifyResult(ConnectParams result);
}
