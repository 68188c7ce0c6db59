/*
 * Animation end events reach onAnimationEnd, which acts only when kind is 3; every other kind
 * ignores the end and keeps target without using it here.
 */
package scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Animator listener whose role kind picks. Kind 3 (the setup-complete text fade) holds the
 * AnimatorSet it listens to and starts it again when it ends, so the fade repeats while the screen
 * stays.
 */
public final class AnimatorSetListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorSetListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Restarting from the end callback loops the set with no limit; target must be an
        // AnimatorSet or the cast throws ClassCastException.
        if (this.kind == 3) {
            ((AnimatorSet) this.target).start();
        }
    }
}
