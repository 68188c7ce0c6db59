/*
 * Wraps one Context in a final field that is set at construction and never changed.
 */
package app.alive.util;

import android.content.Context;

/**
 * Keeps a context for a delegate or holder that reads it later.
 */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
