// Stand-in for the Play services client's connection callbacks.
package client;

import android.os.Bundle;

/**
 * Stand-in for the Play services client's connection callbacks.
 */
public interface ConnectionHandler {
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
