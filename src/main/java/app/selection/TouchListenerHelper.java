/*
 * Drives drag selection for a RecyclerView. The owner calls startSelection, and from then on this
 * listener intercepts the gesture. It turns moves into range updates sent to GestureCallback, with
 * start as the anchor, and starts or stops auto scroll by finger height. Any up, cancel or new
 * down ends the drag through stop, which also resets the scroll state.
 */
package app.selection;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import app.alive.util.TaggedDelegate;
import app.tasks.TaskRunnable;

/**
 * Drag selection over a grid. Once startSelection is called, moves are taken from the list and the
 * item under the finger extends the range; holding the finger near the top or bottom edge scrolls
 * the list (TaskRunnable 24) and keeps extending it.
 */
public final class TouchListenerHelper implements RecyclerView.OnItemTouchListener {
    public GestureCallback callback;
    public TaggedDelegate scroller;
    /**
     * Removed before each post, so at most one copy is queued on the list.
     */
    public final TaskRunnable scrollRunnable = new TaskRunnable(24, this);
    public RecyclerView recyclerView;
    public boolean active;
    public int start;
    public int end;
    // Pixels scrolled per frame, negative upwards.
    public int velocity;
    // Last touch point; Float.MIN_VALUE while unset.
    public float lastX = Float.MIN_VALUE;
    public float lastY = Float.MIN_VALUE;

    public void startSelection(int position) {
        this.active = true;
        this.start = position;
        this.end = position;
        GestureCallback gestureCallback = this.callback;
        if (gestureCallback != null) {
            gestureCallback.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // When not dragging, or when the list has no items, touches go to the list as usual.
        if (!this.active || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return false;
        }
        // A new down starts a fresh gesture, so the drag ends and the list gets it.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stop();
            return false;
        }
        // Returning true sends the rest of the gesture to onTouchEvent; the list is remembered for
        // auto scroll.
        this.recyclerView = recyclerView;
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (!this.active) {
            return;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float y = motionEvent.getY();
                // The edge zone is an eighth of the list's height; deeper in it scrolls faster,
                // up to 16 pixels a frame.
                float zone = recyclerView.getHeight() / 8f;
                if (y < zone) {
                    // Example: height 800 gives zone 100; y 50 gives -(int)(16*50/100)-1 = -9, and
                    // y 790 at the bottom gives (int)(14.4)+1 = 15.
                    this.velocity = -(int) (16 * (zone - y) / zone) - 1;
                } else if (y > recyclerView.getHeight() - zone) {
                    this.velocity = (int) (16 * (y - (recyclerView.getHeight() - zone)) / zone) + 1;
                } else {
                    this.velocity = 0;
                }
                if (this.velocity != 0) {
                    this.lastX = motionEvent.getX();
                    this.lastY = y;
                    startAutoScroll(recyclerView);
                } else {
                    stopAutoScroll();
                }
                // The range grows on every move, also while auto scroll runs.
                extendRangeTo(recyclerView, motionEvent.getX(), y);
                return;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Lifting any finger ends the drag.
            case MotionEvent.ACTION_POINTER_UP:
                stop();
                return;
            default:
                return;
        }
    }

    /**
     * Disallow requests are ignored, so the drag keeps running.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Extends the range to the item under (x, y), if there is one and it changed.
     */
    public void extendRangeTo(View view, float x, float y) {
        RecyclerView recyclerView = (RecyclerView) view;
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // NO_POSITION, an unchanged position or an ended drag make no callback.
        if (position == RecyclerView.NO_POSITION || position == this.end || !this.active) {
            return;
        }
        this.end = position;
        if (this.callback != null) {
            // min and max keep start <= end when dragging upward; for example, anchor 10 with the
            // finger on 6 sends (6, 10).
            this.callback.onSelectionChanged(Math.min(this.start, this.end), Math.max(this.start, this.end));
        }
    }

    public void startAutoScroll(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (this.scroller == null) {
            // Created once, on the first auto scroll, with a linear interpolator.
            this.scroller = new TaggedDelegate(18, new OverScroller(recyclerView.getContext(), new LinearInterpolator()));
        }
        OverScroller overScroller = (OverScroller) this.scroller.target;
        // Only a finished scroller is restarted, so repeated moves in the zone keep the current
        // run; the 100000 ms duration keeps it unfinished while the finger is held.
        if (overScroller.isFinished()) {
            recyclerView.removeCallbacks(this.scrollRunnable);
            overScroller.startScroll(0, overScroller.getCurrY(), 0, 5000, 100000);
            recyclerView.postOnAnimation(this.scrollRunnable);
        }
    }

    public void stopAutoScroll() {
        TaggedDelegate holder = this.scroller;
        // Only a running scroller is aborted, and the queued runnable is removed first.
        if (holder != null && !((OverScroller) holder.target).isFinished()) {
            RecyclerView list = this.recyclerView;
            if (list != null) {
                list.removeCallbacks(this.scrollRunnable);
            }
            ((OverScroller) holder.target).abortAnimation();
        }
    }

    /**
     * Ends the drag: auto scroll stops and later moves go back to the list.
     */
    public void stop() {
        this.active = false;
        this.velocity = 0;
        // Back to the unset marker so no stale point is reused.
        this.lastX = Float.MIN_VALUE;
        this.lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }
}
