package com.google.firebase;

/**
 * Stand-in for the Firebase default app that the instance id entry point is asked for. There
 * is no Firebase app here, so there is none.
 */
public final class FirebaseApp {
    private FirebaseApp() {
    }

    /**
     * Gives null here, unlike Firebase, which throws IllegalStateException when no default app has
     * been initialized.
     */
    public static Object getInstance() {
        return null;
    }
}
