package app.suggestion;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util2.FileUtil;

import k.f_2;
import k.C_2;

/**
 * Detach handler whose action depends on kind. Kinds 0–7 clear the adapter of the matching
 * fragment's RecyclerView. Kind 8 and higher unhook a global-layout listener from a popup. Attach
 * events do nothing for every kind.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public ViewAttachListener(int i9, Object obj) {
        this.kind = i9;
        this.target = obj;
    }

    private final void stubA(View view) {
    }

    private final void stubB(View view) {
    }

    private final void stubC(View view) {
    }

    private final void stubD(View view) {
    }

    private final void stubE(View view) {
    }

    private final void stubF(View view) {
    }

    private final void stubG(View view) {
    }

    private final void stubH(View view) {
    }

    private final void stubI(View view) {
    }

    private final void stubJ(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                // Clearing the adapter on detach lets the RecyclerView being torn down release the
                // static shared adapter.
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((ImageGridFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 1:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((VideoGridFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 2:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((ImageSuggestionFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 3:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((VideoSuggestionFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 4:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestedImagesFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 5:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestionSectionFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 6:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestionEntryFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 7:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestedVideosFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 8:
                f_2 popup = (f_2) this.target;
                ViewTreeObserver viewTreeObserver = popup.A;
                // A null observer means nothing was registered, so there is nothing to remove.
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws on removal. A current one
                    // is fetched from the view before removing the listener.
                    if (!viewTreeObserver.isAlive()) {
                        popup.A = view.getViewTreeObserver();
                    }
                    popup.A.removeGlobalOnLayoutListener(popup.l_3);
                }
                // The listener removes itself so this cleanup runs only once per registration.
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                C_2 menuPopup = (C_2) this.target;
                ViewTreeObserver viewTreeObserver2 = menuPopup.t;
                if (viewTreeObserver2 != null) {
                    // Same rule as kind 8: a dead observer is replaced with the view's current one
                    // before the listener is removed.
                    if (!viewTreeObserver2.isAlive()) {
                        menuPopup.t = view.getViewTreeObserver();
                    }
                    menuPopup.t.removeGlobalOnLayoutListener(menuPopup.n);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
