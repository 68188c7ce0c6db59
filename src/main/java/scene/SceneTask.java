/*
 * Runs one of two jobs chosen by mode. Mode 0 applies setupItemRipple to the holder at adapter
 * position 2 of firstList and position 3 of secondList. Any other mode waits for the fragment's
 * data source to stop being busy, then invalidates the image cache.
 */
package scene;

import com.samsung.android.aliveprivacy.ui.setup.view.SceneIdentifierFragment;

public final class SceneTask implements Runnable {
    public final int mode;
    public final SceneIdentifierFragment fragment;

    public SceneTask(SceneIdentifierFragment instance, int mode) {
        this.mode = mode;
        this.fragment = instance;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SceneIdentifierFragment fragment = this.fragment;
                // Both rows must be laid out when this runs, because the holders are used without
                // a null check.
                ToggleViewHolder holder = (ToggleViewHolder) fragment.firstList.findViewHolderForAdapterPosition(2);
                SceneIdentifierAdapter.setupItemRipple(holder);
                holder = (ToggleViewHolder) fragment.secondList.findViewHolderForAdapterPosition(3);
                SceneIdentifierAdapter.setupItemRipple(holder);
                break;
            default:
                SceneIdentifierFragment fragment2 = this.fragment;
                long sleepTime = 100L;
                long totalJavaSleepTime = 0;

                // Waits with growing delays, at most about 5 seconds, while the data source is busy.
                try {
                    // After sleeps of 100, 200, 400, 800 and 1600 ms the total is 3100, still
                    // under 5000, so a sixth sleep of 3200 ms can run, for 6300 ms in all.
                    while (fragment2.viewModel.dataSource.dataSourceBusy && totalJavaSleepTime < 5000) {
                        Thread.sleep(sleepTime);
                        totalJavaSleepTime += sleepTime;
                        sleepTime *= 2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cache is invalidated whether the wait ends because the flag cleared,
                    // time ran out, or the sleep was interrupted.
                    fragment2.viewModel.dataSource.invalidateImageCache();
                }
        }
    }
}
