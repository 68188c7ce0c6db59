/*
 * Reacts to a view leaving its window by clearing the RecyclerView adapter of the fragment held in
 * target, with the fragment type chosen by kind. The two grid fragments register it from
 * onDestroyView, kind 0 for images and 1 for videos, so the adapter is dropped only once the old
 * list has really detached. target must be the fragment type its kind names, and that fragment's
 * recyclerView field must still be set when the detach arrives.
 */
package app.suggestion;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.FileUtil;


/**
 * Detach handler whose action depends on kind. Kinds 0–7 clear the adapter of the matching
 * fragment's RecyclerView; other kinds do nothing on detach. Attach
 * events do nothing for every kind.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    /**
     * Holds the fragment to act on; nothing here clears it, so the fragment stays reachable while
     * the listener stays registered on its view.
     */
    public final Object target;

    public ViewAttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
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
        // Setting the adapter to null makes the RecyclerView unregister from the adapter and
        // recycle its cells, so a shared static adapter no longer has the old list as an observer
        // and can take stable ids again at the next setup.
        switch (this.kind) {
            case 0:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((ImageGridFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 1:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((VideoGridFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 2:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SelectedImagesFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 3:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SelectedVideosFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 4:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestedImagesFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 5:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((ImageCategoriesFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 6:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((VideoCategoriesFragment) this.target).recyclerView.setAdapter(null);
                return;
            case 7:
                FileUtil.logDebug("TAG", "onViewDetachedFromWindow");
                ((SuggestedVideosFragment) this.target).recyclerView.setAdapter(null);
                return;
        }
    }
}
