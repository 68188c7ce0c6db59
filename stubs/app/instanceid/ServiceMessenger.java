// Stand-in for the Firebase instance id wrapper of the Play services messenger.
package app.instanceid;

import android.os.Messenger;

/**
 * Stand-in for the Firebase instance id wrapper of the Play services messenger.
 */
public class ServiceMessenger {
    public final Messenger messenger;

    public ServiceMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
