/*
 * Creates threads in one of two styles fixed at construction. Mode 0 delegates to
 * Executors.defaultThreadFactory, wraps each task in a PriorityRunnable at default priority, and
 * gives every thread the same name. Mode 1 builds plain threads named from an AtomicInteger
 * counter kept in state.
 */
package app.thread;

import app.util.BuilderUtil;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdThreadFactory implements ThreadFactory {
    public final String prefix;
    public final Object state;
    public final int mode;

    public AdThreadFactory(String name, int mode) {
        this.mode = mode;

        switch (mode) {
            case 1:
                this.prefix = name;
                this.state = new AtomicInteger(1);
                break;
            default:
                this.state = Executors.defaultThreadFactory();
                Preconditions.checkNotNull(name, "Name must not be null");
                this.prefix = name;
        }
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = ((ThreadFactory) this.state).newThread(new PriorityRunnable(runnable, 0));
                thread.setName(this.prefix);
                return thread;
            // The constructor stores a ThreadFactory for every mode but 1, so any mode other than
            // 0 or 1 fails this cast.
            default:
                // getAndIncrement keeps numbers unique across threads; for prefix "io" the first
                // two threads are "AdWorker(io) #1" and "AdWorker(io) #2".
                int number = ((AtomicInteger) this.state).getAndIncrement();
                int capacity = BuilderUtil.capacityFor(this.prefix, 23);
                return new Thread(runnable, new StringBuilder(capacity).append("AdWorker(").append(this.prefix).append(") #").append(number).toString());
        }
    }
}
