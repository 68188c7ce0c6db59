package com.samsung.android.aliveprivacy.receiver;

import app.file.FileOperationHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.FileUtil;

public class MoveToSecureFolderCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "MoveToSecureFolderCompletedReceiver";
    public FileOperationHandler moveHandler;
    /**
     * Static slot read by onReceive. Broadcasts are dropped while it is null.
     */
    public static MoveToSecureFolderCompletedReceiver instance;

    public MoveToSecureFolderCompletedReceiver() {
        super();
    }

    /**
     * Called as a screen is destroyed: while it is still the handler, the slot is emptied, so
     * later broadcasts are dropped until a screen sets up the receiver again.
     */
    public static void release(FileOperationHandler handler) {
        if (instance != null && instance.moveHandler == handler) {
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;

        String action = intent.getAction();
        FileUtil.logger.info(TAG, "onReceive() ] action : " + action);
        if (action == null)
            return;

        // Whenever instance is non-null, its moveHandler must also be set, or this line throws.
        if(instance != null && "com.sec.knox.bridge.service.ACTION_FILE_OPERATIONS_DONE".equals(action)) {
            instance.moveHandler.onOperationsDone();
            FileUtil.logDebug(TAG, "onReceive() ] File Path moved to Secure Folder : ");
        }
    }
}
