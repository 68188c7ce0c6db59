// Stand-in for the binder proxy of the Play Store Install Referrer service (obfuscated name kept;
// nothing in the app reaches it).
package V1;

import android.os.IBinder;

import app.service.BaseProxy;

/**
 * Stand-in for the binder proxy of the Play Store Install Referrer service (obfuscated name
 * kept; nothing in the app reaches it).
 */
public class v1_2 extends BaseProxy implements t1_2 {
    public v1_2(IBinder remote, String descriptor, int mode) {
        super(remote, descriptor, mode);
    }
}
