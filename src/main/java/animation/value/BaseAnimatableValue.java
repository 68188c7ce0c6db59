/*
 * Serves as the base for keyframe-value factories and also fills several unrelated roles, each
 * reading the single untyped data field as a different class. For the AnimatableValue methods and
 * toString, data is a keyframe List. For enqueue it is an ArrayDeque, and for the logger,
 * scheduler, clock, context and component getters it is an AppHost. Glide's build reads it as a
 * FileLoader.FileOpener, and setAnimation reads it as a NotificationBuilder. The constructor
 * chosen decides which of these methods can work, and the type field only changes how toString
 * prints.
 */
package animation.value;

import com.google.android.gms.common.internal.Preconditions;

import com.airbnb.lottie.value.Keyframe;

import V1.K_2;
import analytics.internal.AnalyticsLogger;
import V1.U;
import V1.Z0_2;
import analytics.internal.WorkerScheduler;
import analytics.internal.AppHost;
import analytics.internal.ServiceProvider;
import analytics.internal.ConfigCache;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;



import androidx.core.app.NotificationBuilderWithBuilderAccessor;

import notification.NotificationBuilder;

/**
 * Shared base whose {@link #data} holds the wrapped object; its type depends on the
 * constructor or setter that was used.
 */
public abstract class BaseAnimatableValue implements AnimatableValue, ServiceProvider, ModelLoaderFactory {

    /**
     * Read only by toString, where type 0 prints the keyframe list.
     */
    public final int type;
    public Object data;

    public BaseAnimatableValue(AppHost context) {
        this.type = 2;
        // Throws NullPointerException for a null host, so a null host is rejected before it is
        // stored.
        Preconditions.checkNotNull(context);
        this.data = context;
    }

    /**
     * The limit is stored as the type. A limit of 4 leaves data null, and any other value creates
     * an ArrayDeque sized for 20 entries, the same bound that enqueue enforces.
     */
    public BaseAnimatableValue(int limit) {
        this.type = limit;
        switch (limit){
            case 4:
                break;
            default:
                this.data = new ArrayDeque<>(20);
                break;
        }
    }

    public BaseAnimatableValue(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves the same state as passing 4 to the int constructor: type 4 and data null until
     * setAnimation stores a builder.
     */
    public BaseAnimatableValue(boolean ignored) {
        this.type = 4;
    }


    /**
     * This accessor and the others that read ((AppHost) data) work only on instances built with the
     * AppHost constructor. With any other data they throw ClassCastException.
     */
    @Override
    public AnalyticsLogger getLogger() {
        final AnalyticsLogger logger = ((AppHost) data).logger;
        AppHost.checkNotNull(logger);
        return logger;
    }

    @Override
    public WorkerScheduler getStore() {
        final WorkerScheduler scheduler = ((AppHost) data).scheduler;
        AppHost.checkNotNull(scheduler);
        return scheduler;
    }

    @Override
    public ConfigCache getConfig() {
        return ((AppHost) data).configCache;
    }

    @Override
    public com.google.android.gms.common.util.Clock getClock() {
        return ((AppHost) data).clock;
    }

    public abstract void attach(NotificationBuilderWithBuilderAccessor target);

    @Override
    public Context getContext() {
        return ((AppHost) data).context;
    }

    @Override
    public List getKeyframes() {
        // Returns the stored list itself, so changes made through the returned list change this
        // value's keyframes.
        return (List) data;
    }

    @Override
    public boolean isStatic() {

        final List d = (List) this.data;
        // An empty list counts as static, a single keyframe is static only if that keyframe is,
        // and two or more keyframes never are. For example, a list of two static keyframes returns
        // false.
        return d.isEmpty() || (d.size() == 1 && ((Keyframe) d.get(0)).isStatic());
    }

    public void enqueue(Object keyframesAdapter) {
        final Object adapter = keyframesAdapter;
        final ArrayDeque d = (ArrayDeque) this.data;
        // The deque holds at most 20 entries: with 20 already queued, a 21st adapter is dropped
        // without any error.
        if (d.size() < 20) {
            d.offer(adapter); //Enqueues a single element at the end of [arrayDeque]
        }
    }

    @Override
    public ModelLoader build(final MultiModelLoaderFactory multiFactory) {
        // Each call wraps the stored opener in a new FileLoader; multiFactory is not consulted.
        return new FileLoader((FileLoader.FileOpener) data);
    }

    @Override
    public void teardown() {
    }

    public void setAnimation(NotificationBuilder animation) {
        // Passing the current instance again does nothing, so setStyle(this) runs once per new animation.
        // Passing null clears data without notifying anything.
        if (((NotificationBuilder) data) != animation) {
            // The cast in the check above throws ClassCastException unless data is null or a
            // NotificationBuilder, for example on an instance whose data holds an ArrayDeque.
            this.data = animation;
            if (animation != null) {
                animation.setStyle(this);
            }
        }
    }

    public void recycle() {
        // Runs only the scheduler's worker-thread check; no state in this object is changed or
        // released.
        WorkerScheduler scheduler = ((AppHost) data).scheduler;
        AppHost.checkNotNull(scheduler);
        scheduler.checkOnWorkerThread();
    }

    public K_2 getTimeline() {
        K_2 m4 = ((AppHost) data).componentK;

        AppHost.checkInitialized(m4);
        return m4;
    }

    public Z0_2 getSurface() {
        Z0_2 m6 = ((AppHost) data).componentZ0;

        AppHost.checkInitialized(m6);
        return m6;
    }

    public U getFrameBuffer() {
        U m2 = ((AppHost) data).componentU;

        AppHost.checkInitialized(m2);
        return m2;
    }

    @Override
    public String toString() {
        switch (this.type) {
            // Type 0 prints "values=" followed by the list, so two keyframes give "values=[a, b]"
            // using each element's own toString. An empty list gives an empty string.
            case 0:
                StringBuilder sb = new StringBuilder();
                final List d = (List) this.data;
                if (!d.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(d.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

}
