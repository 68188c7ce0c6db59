// Stand-in for the fade-out listener of appcompat's AppCompatDelegateImpl, which the library keeps
// private: once the faded view reaches the end of its animation it is hidden.
package dialog;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class FadeListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public FadeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
    }
}
