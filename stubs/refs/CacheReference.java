// Stands for the package-private weak reference of Glide's ActiveResources, which the cleanup job
// of app.tasks.TaskRunnable (kind 10) takes off the reference queue and hands to its slot.
package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Stands for the package-private weak reference of Glide's ActiveResources, which the cleanup job
 * of app.tasks.TaskRunnable (kind 10) takes off the reference queue and hands to its slot.
 */
public class CacheReference extends WeakReference {
    public CacheReference(Object referent, ReferenceQueue queue) {
        super(referent, queue);
    }
}
