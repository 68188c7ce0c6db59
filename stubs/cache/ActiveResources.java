// Stands for the reference queue holder of Glide's ActiveResources, which the library keeps
// package-private: the cleanup job of app.tasks.TaskRunnable (kind 10) hands it each collected
// reference.
package cache;

import java.lang.ref.ReferenceQueue;

import app.format.ResourceReference;

/**
 * Stands for the reference queue holder of Glide's ActiveResources, which the library keeps
 * package-private: the cleanup job of app.tasks.TaskRunnable (kind 10) hands it each collected
 * reference.
 */
public class ActiveResources {
    public ReferenceQueue referenceQueue;

    /**
     * Drops a reference whose resource was collected.
     */
    public void cleanup(ResourceReference reference) {
        // Glide also unmaps and releases the resource; this stub only clears it.
        reference.clear();
    }
}
