/*
 * Runnable with two kinds that share generic Object fields. For kind 0, the fields carry a
 * service, an atomic reference and two strings; run builds a request from the service client and
 * queues a user-properties task with them. The second constructor records fragment transition
 * arguments under kind 1, and run returns at once for that kind.
 */
package analytics.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

public final class TransitionTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object callback;
    public final Object fragment;
    public final Object view;
    public final Object transitionManager;
    public final boolean reverse;

    public TransitionTask(MeasurementService target, AtomicReference callback, String label, String value, boolean reverse) {
        kind = 0;
        this.target = target;
        this.callback = callback;
        fragment = null;
        // For kind 0, view and transitionManager hold the label and value strings, which run casts
        // back to String.
        this.view = label;
        this.transitionManager = value;
        this.reverse = reverse;
    }

    public TransitionTask(Fragment callback, Fragment fragment, boolean reverse, ArrayMap paramMap, View view, androidx.fragment.app.FragmentTransitionImpl transitionManager, Rect target) {
        kind = 1;
        this.callback = callback;
        this.fragment = fragment;
        this.reverse = reverse;
        this.view = view;
        this.transitionManager = transitionManager;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // target is cast to the service, which holds only when kind is 0.
                    MeasurementServiceClient serviceClient = ((MeasurementService) target).appHost.serviceClient();
                    serviceClient.checkThread();
                    serviceClient.checkInitialized();
                    AppInfo appInfo = serviceClient.buildRequest(false);
                    // For kind 0, fragment is always null, so UserPropertiesTask receives null as
                    // its first string.
                    serviceClient.runTask(new UserPropertiesTask(serviceClient, (AtomicReference) callback, (String) fragment, (String) this.view, (String) transitionManager, reverse, appInfo));
                    return;
                }
            default:
                {
                    return;
                }
        }
    }
}
