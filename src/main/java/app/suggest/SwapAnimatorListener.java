/*
 * Acts only when an animation ends, switching the fragment's image views (action 0) or video views
 * (other actions). The start, repeat and cancel callbacks return without acting for every action.
 */
package app.suggest;

import android.animation.Animator;
import android.view.View;

public final class SwapAnimatorListener implements Animator.AnimatorListener {

	public final int action;	
	
	public final PrivacySuggestionFragment fragment;

	public SwapAnimatorListener(PrivacySuggestionFragment f, int p) {
		action = p;
		fragment= f;	
	}
	
	
	@Override
	public final void onAnimationCancel(final Animator animation) {
		switch (action) {
		case 0: {
			return ;
		}
		default: {
			return ;
		}
		}
	}


	@Override
	public final void onAnimationEnd(final Animator animation) {
		switch (action) {
		case 0: {
      		// The lottie view is shown and the animation view is removed from layout.
            fragment.imageLottieView.setVisibility(View.VISIBLE);
            fragment.imageLottieAnimation.setVisibility(View.GONE);	
			return;
		}
		// Other actions make the same switch on the fragment's video pair.
		default: {
            fragment.videoLottieView.setVisibility(View.VISIBLE);
            fragment.videoLottieAnimation.setVisibility(View.GONE);	
			}
		}
	}


	@Override
	public final void onAnimationRepeat(final Animator animation) {
		switch (action) {
		case 0: {
			return ;
		}
		default: {
			return ;
		}
		}		
	}


	@Override
	public final void onAnimationStart(final Animator animation) {
		switch (action) {
			case 0: {
				return ;
			}
			default: {
				return ;
			}
		}
	}	
}
