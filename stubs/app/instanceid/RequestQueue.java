// Stand-in for the Google Play services messenger client that the Firebase instance id code sends
// requests through.
package app.instanceid;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the Google Play services messenger client that the Firebase instance id code
 * sends requests through. No Play services answers here: every request fails with code 4, so
 * the caller falls back to intents.
 */
public class RequestQueue {
    private static RequestQueue instance;
    public final Context context;
    public int nextId;

    public RequestQueue(Context context) {
        this.context = context;
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context.getApplicationContext());
        }
        return instance;
    }

    public Task enqueue(RequestMessage request) {
        return Tasks.forException(new CodedRequestException("Play services messenger is not available", 4));
    }
}
