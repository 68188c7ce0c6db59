// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the JavaScript engine holder.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.instanceid.TaskQueue;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the JavaScript engine holder.
 */
public class jc {
    public final Object a = new Object();
    public final Context context;
    public final r2 version;
    public final String location;
    public final TaskQueue queue = new TaskQueue();
    public pc g;
    public int h;

    public jc(Context context, r2 version, String location) {
        this.context = context;
        this.version = version;
        this.location = location;
    }

    public TaskQueue b() {
        return queue;
    }
}
