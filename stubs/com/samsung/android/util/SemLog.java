// Stand-in for Samsung's platform logger com.samsung.android.util.SemLog (not served by any
// registry). It forwards every call to android.util.Log under the same tag.
package com.samsung.android.util;

import android.util.Log;

public final class SemLog {
    private SemLog() {
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
