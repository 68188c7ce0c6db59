// Stand-in for the Firebase instance id entry point: its shared store and the instance that drops
// the stored id (nothing in the app reaches it).
package com.google.firebase.iid;

import app.welnetix.model.WelnetixEngineDataSource;

/**
 * Stand-in for the Firebase instance id entry point: its shared store and the instance that
 * drops the stored id (nothing in the app reaches it).
 */
public class FirebaseInstanceId {
    public static WelnetixEngineDataSource j;
    private static FirebaseInstanceId instance;
    public boolean reset;

    /**
     * The app argument is ignored, so every caller shares one instance, unlike Firebase, which
     * keeps one instance per app.
     */
    public static synchronized FirebaseInstanceId getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Marks the stored instance id as gone, so a new one is made on the next request.
     */
    public synchronized void m() {
        reset = true;
    }
}
