/*
 * Cancel listener that closes the activity behind a dialog, reaching it through whichever owner
 * type kind selects.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import analytics.TaggedCallback;
import app.alive.util.TaggedDelegate;

/**
 * Cancel of the update dialogs: the screen that asked is closed. Kind 0 holds the TaggedDelegate
 * that showed the dialog, any other kind the TaggedCallback.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public CancelListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The owner must match kind and its target must be an Activity, or the casts throw
        // ClassCastException.
        Object activity = this.kind == 0 ? ((TaggedDelegate) this.owner).target : ((TaggedCallback) this.owner).target;
        ((Activity) activity).finish();
    }
}
