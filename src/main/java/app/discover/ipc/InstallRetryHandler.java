/*
 * Handler on a given Looper that turns its three retry messages into calls to
 * InstallService.backupInstall.
 */
package app.discover.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.discover.data.service.InstallService;

/**
 * InstallService's retry timer: messages 1, 2 and 3 (other, completed, failed) re-send the last
 * install status; backupInstall stops after five tries.
 */
public final class InstallRetryHandler extends Handler {
    /**
     * Stored but never read by handleMessage.
     */
    public final int kind;

    public InstallRetryHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        // The what value only selects whether to retry, and all three codes run the same
        // backupInstall.
        switch (message.what) {
            case 1:
            case 2:
            case 3:
                InstallService.backupInstall();
                return;
            // Any other what goes to Handler's default, which does nothing.
            default:
                super.handleMessage(message);
        }
    }
}
