// Stand-in for the Play services client's message payload for a connection result: a status code
// with the binder and extras, if any.
package client;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the Play services client's message payload for a connection result: a status
 * code with the binder and extras, if any.
 */
public class ResultHolder {
    public final ClientConnection client;
    public final int statusCode;
    public final IBinder binder;
    public final Bundle extras;

    public ResultHolder(ClientConnection client, int statusCode, IBinder binder, Bundle extras) {
        this.client = client;
        this.statusCode = statusCode;
        this.binder = binder;
        this.extras = extras;
    }
}
