// Stand-in for a Google Play services messenger request: its id, kind, payload and flags.
package app.instanceid;

import android.os.Bundle;

/**
 * Stand-in for a Google Play services messenger request: its id, kind, payload and flags.
 */
public class RequestMessage {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public RequestMessage(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
