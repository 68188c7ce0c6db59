/*
 * Handles dialog button clicks according to the mode fixed at construction. Mode 0 serves
 * PermissionActivity's storage dialog: it sends the user to this app's settings page or closes the
 * activity, then clears the activity's dialog field. Mode 2 and every other mode log an event and
 * open a product detail page for a fixed package through ApplicationUtil.openProductDetail.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.alive.util.TaggedDelegate;
import analytics.TaggedCallback;
import app.logging.EventLogger;
import app.util.ApplicationUtil;

/**
 * The owner's type is fixed by the mode: 0 is a PermissionActivity, 2 is a
 * TaggedDelegate wrapping the activity, and any other mode is a TaggedCallback holding it. A
 * mismatched owner fails its cast on click.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int mode;

    public PermissionDialogListener(final int mode, final Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.mode) {
            case 0:
                final PermissionActivity owner = (PermissionActivity) this.owner;
                // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other
                // button only dismisses.
                if (which == -1) {
                    EventLogger.logEvent("260", "2601");
                    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ApplicationUtil.getAppContext().getPackageName(), null));
                    // 0x10008000 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK; finish()
                    // only schedules the end, so the startActivity call that follows still runs.
                    intent.setFlags(268468224);
                    owner.finish();
                    owner.startActivity(intent);
                    EventLogger.logEvent("100", "1004");
                } else if (which == -2) {
                    Log.d(owner.logTag(), "Permission not granted");
                    owner.finish();
                }
                dialogInterface.dismiss();
                // Lets the next checkStoragePermission call build a new dialog.
                owner.permissionDialog = null;
                break;
            case 2:
                // This branch and the default one neither dismiss the dialog nor touch
                // permissionDialog.
                EventLogger.logEvent("200", "2034");
                ApplicationUtil.openProductDetail((PermissionActivity) ((TaggedDelegate) this.owner).target, "com.samsung.android.aliveprivacy");
                break;
            default:
                EventLogger.logEvent("200", "2031");
                ApplicationUtil.openProductDetail((PermissionActivity) ((TaggedCallback) this.owner).target, "com.samsung.android.alive.service");
        }
    }
}
