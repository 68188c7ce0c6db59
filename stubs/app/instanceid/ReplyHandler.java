// Stand-in for the Firebase instance id reply handler: a reply intent is handed to the sender
// with the id of the request it answers.
package app.instanceid;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Firebase instance id reply handler: a reply intent is handed to the sender
 * with the id of the request it answers.
 */
public class ReplyHandler extends Handler {
    public final InstanceIdSender sender;

    public ReplyHandler(InstanceIdSender sender, Looper looper) {
        super(looper);
        this.sender = sender;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof Intent) {
            Intent reply = (Intent) message.obj;
            sender.deliverResponse(reply.getExtras(), reply.getStringExtra("google.message_id"));
        }
    }
}
