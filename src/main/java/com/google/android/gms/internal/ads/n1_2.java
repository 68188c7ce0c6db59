package com.google.android.gms.internal.ads;

import scene.ToggleViewHolder;

/**
 * Kind 16: shows a scene row pressed, then posts next (TaskRunnable 25), which clears it again.
 */
public final class n1_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Runnable next;

    public n1_2(Object target, int kind, Runnable next) {
        this.target = target;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void run() {
        ToggleViewHolder holder = (ToggleViewHolder) this.target;
        holder.container.setPressed(true);
        holder.container.postDelayed(this.next, 300L);
    }
}
