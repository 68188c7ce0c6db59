/*
 * Turns fling gestures into left or right swipe callbacks on an ImageTouchListener.
 */
package app.suggestion;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageTouchListener callback;
    
    public SwipeGestureListener(ImageTouchListener callback) {
		this.callback = callback;
	}

	/**
	 * Returning true from onDown lets GestureDetector go on to report the fling.
	 */
	public boolean onDown(MotionEvent motionEvent) {
		return true;
	}

	public boolean onFling(
          MotionEvent motionEvent,
          MotionEvent motionEvent2,
          float velocityX,
          float velocityY) {
		try {

			float diffY = motionEvent2.getY() - motionEvent.getY();
			float diffX = motionEvent2.getX() - motionEvent.getX();

			// Only horizontal flings are handled; vertical ones are ignored.
			if (Math.abs(diffX) > Math.abs(diffY)) {

				// Both distance and velocity must exceed 100 (pixels and pixels per second). For
				// example, diffX −150, diffY 40 and velocityX −300 call swipeLeft.
				if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
					if (diffX > 0) {
						this.callback.swipeRight();
					} else {
						this.callback.swipeLeft();
					}
				}
			}

			// Always returns false, so the fling is reported as not consumed.
			return false;

		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}

	}
}
