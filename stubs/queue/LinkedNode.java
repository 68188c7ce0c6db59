// Stands for the package-private node of RxJava's MpscLinkedQueue, which app.network.RequestTask
// (variant 2) links and drains itself: a reference to the next node plus the value it carries.
package queue;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands for the package-private node of RxJava's MpscLinkedQueue, which app.network.RequestTask
 * (variant 2) links and drains itself: a reference to the next node plus the value it carries.
 */
public final class LinkedNode extends AtomicReference {
    /**
     * RxJava's node keeps this private, behind accessor methods.
     */
    public Object value;
}
