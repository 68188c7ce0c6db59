/*
 * Detects the start of a horizontal drag on one grid cell and hands that cell's position to the
 * owning fragment's TouchListenerHelper, which carries drag-selection on from there. Each of the
 * four branches runs the same steps on a different adapter type: a down event stores the start
 * point in the adapter, a move compares it with the current point, and any other action resets the
 * adapter's swipeActive flag. Gesture state lives in the adapter, so it is shared by every cell's
 * listener even though each bind creates a new listener per cell.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a mostly horizontal drag on a grid cell into the start of drag-selection at that cell.
 * kind picks the adapter type behind target: 0 ImageAdapter, 1 VideoAdapter, 2
 * SuggestedImagesAdapter, anything else SuggestedVideosAdapter. A kind that does not match the adapter
 * passed in fails with ClassCastException on the first touch.
 */
public final class SelectionTouchListener implements View.OnTouchListener {
    /**
     * Set by the adapter when binding: ImageAdapter passes 0 and VideoAdapter passes 1.
     */
    public final int kind;
    public final Adapter target;
    /**
     * Adapter position captured at bind time; it is the start cell given to startSelection.
     */
    public final int position;

    public SelectionTouchListener(Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
    }

    // A horizontal drag of more than 35px that outweighs the vertical movement starts selection at this position.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                int action = motionEvent.getAction();
                ImageAdapter imageAdapter = (ImageAdapter) this.target;
                // Every action other than down and move, such as up or
                // cancel, clears the per-gesture flag so the next gesture can start a selection
                // again.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Each move on any cell overwrites moveX, so it holds the last move seen
                        // across the grid.
                        imageAdapter.moveX = motionEvent.getX();
                        float y = motionEvent.getY();
                        // deltaX is start minus current, so a drag to the right is negative: down
                        // at x=100 and a move to x=140 with y unchanged gives -40, which beats
                        // both 35 and the zero vertical change, so selection starts.
                        float deltaX = imageAdapter.downX - imageAdapter.moveX;
                        float deltaY = imageAdapter.downY - y;
                        // The swipeActive check makes this fire once per gesture; later moves on
                        // this or any other cell fall through to return false until an up or
                        // cancel clears it.
                        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 35.0f && !imageAdapter.swipeActive) {
                            imageAdapter.swipeActive = true;
                            int position = this.position;
                            // Left and right drags are treated alike.
                            if (deltaX < 0.0f) {
                                ((ImageGridFragment) imageAdapter.host.target).touchListener.startSelection(position);
                            } else if (!(deltaX > 0.0f)) {
                                return false;
                            } else {
                                ((ImageGridFragment) imageAdapter.host.target).touchListener.startSelection(position);
                            }
                            // Returning true keeps this move event from the view's own touch
                            // handling.
                            return true;
                        }
                    } else {
                        imageAdapter.swipeActive = false;
                    }
                    return false;
                }
                // Down does not reset swipeActive; the up or cancel of the previous gesture does.
                imageAdapter.downX = motionEvent.getX();
                imageAdapter.downY = motionEvent.getY();
                // Down returns false so the view still receives it and can report a click when the
                // touch ends without a drag.
                return false;
            }
            case 1: {
                int action2 = motionEvent.getAction();
                // Same steps as kind 0, on VideoAdapter, whose host holds the fragment in a field
                // named data.
                VideoAdapter videoAdapter = (VideoAdapter) this.target;
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 == MotionEvent.ACTION_MOVE) {
                        videoAdapter.moveX = motionEvent.getX();
                        float y = motionEvent.getY();
                        float deltaX = videoAdapter.downX - videoAdapter.moveX;
                        float deltaY = videoAdapter.downY - y;
                        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 35.0f && !videoAdapter.swipeActive) {
                            videoAdapter.swipeActive = true;
                            int position = this.position;
                            if (deltaX < 0.0f) {
                                ((VideoGridFragment) videoAdapter.host.data).touchListener.startSelection(position);
                            } else if (!(deltaX > 0.0f)) {
                                return false;
                            } else {
                                ((VideoGridFragment) videoAdapter.host.data).touchListener.startSelection(position);
                            }
                            return true;
                        }
                    } else {
                        videoAdapter.swipeActive = false;
                    }
                    return false;
                }
                videoAdapter.downX = motionEvent.getX();
                videoAdapter.downY = motionEvent.getY();
                return false;
            }
            case 2: {
                int action3 = motionEvent.getAction();
                // Same steps for SuggestedImagesAdapter, whose host is read through target.
                SuggestedImagesAdapter suggestedImagesAdapter = (SuggestedImagesAdapter) this.target;
                if (action3 != MotionEvent.ACTION_DOWN) {
                    if (action3 == MotionEvent.ACTION_MOVE) {
                        suggestedImagesAdapter.moveX = motionEvent.getX();
                        float y = motionEvent.getY();
                        float deltaX = suggestedImagesAdapter.downX - suggestedImagesAdapter.moveX;
                        float deltaY = suggestedImagesAdapter.downY - y;
                        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 35.0f && !suggestedImagesAdapter.swipeActive) {
                            suggestedImagesAdapter.swipeActive = true;
                            int position = this.position;
                            if (deltaX < 0.0f) {
                                ((SuggestedImagesFragment) suggestedImagesAdapter.host.target).touchListener.startSelection(position);
                            } else if (!(deltaX > 0.0f)) {
                                return false;
                            } else {
                                ((SuggestedImagesFragment) suggestedImagesAdapter.host.target).touchListener.startSelection(position);
                            }
                            return true;
                        }
                    } else {
                        suggestedImagesAdapter.swipeActive = false;
                    }
                    return false;
                }
                suggestedImagesAdapter.downX = motionEvent.getX();
                suggestedImagesAdapter.downY = motionEvent.getY();
                return false;
            }
            default: {
                int action4 = motionEvent.getAction();
                // Any kind other than 0, 1 or 2 lands here and needs a SuggestedVideosAdapter,
                // whose host holds the fragment in a field named fragment.
                SuggestedVideosAdapter suggestedVideosAdapter = (SuggestedVideosAdapter) this.target;
                if (action4 != MotionEvent.ACTION_DOWN) {
                    if (action4 == MotionEvent.ACTION_MOVE) {
                        suggestedVideosAdapter.moveX = motionEvent.getX();
                        float y = motionEvent.getY();
                        float deltaX = suggestedVideosAdapter.downX - suggestedVideosAdapter.moveX;
                        float deltaY = suggestedVideosAdapter.downY - y;
                        if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 35.0f && !suggestedVideosAdapter.swipeActive) {
                            suggestedVideosAdapter.swipeActive = true;
                            int position = this.position;
                            if (deltaX < 0.0f) {
                                ((SuggestedVideosFragment) suggestedVideosAdapter.host.fragment).touchListener.startSelection(position);
                            } else if (!(deltaX > 0.0f)) {
                                return false;
                            } else {
                                ((SuggestedVideosFragment) suggestedVideosAdapter.host.fragment).touchListener.startSelection(position);
                            }
                            return true;
                        }
                    } else {
                        suggestedVideosAdapter.swipeActive = false;
                    }
                    return false;
                }
                suggestedVideosAdapter.downX = motionEvent.getX();
                suggestedVideosAdapter.downY = motionEvent.getY();
                return false;
            }
        }
    }
}
