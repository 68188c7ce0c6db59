/*
 * Marks the row's container pressed, then schedules next on that same view 300 ms later, so the
 * pressed look lasts only briefly.
 */
package scene;

/**
 * Shows a scene row pressed, then posts next (TaskRunnable 25), which clears it again.
 */
public final class ShowRowPressedRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Runnable next;

    public ShowRowPressedRunnable(Object target, int kind, Runnable next) {
        this.target = target;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void run() {
        // target must be a ToggleViewHolder or the cast throws.
        ToggleViewHolder holder = (ToggleViewHolder) this.target;
        holder.container.setPressed(true);
        // Posting through the container runs next on that view's handler once the 300 ms delay has
        // passed.
        holder.container.postDelayed(this.next, 300L);
    }
}
