// Stand-in for an unidentified library internal (a pull glow driven by a handler) whose
// repeating pull TaskRunnable kind 1 (dead) runs: it pulls the whole panel at the last point.
package app.tasks;

import android.os.Handler;
import android.os.Looper;

public class PullGlow {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean fullPanel;
    public float pullX;
    public float pullY;

    public void onPull(float x, float y) {
        this.pullX = x;
        this.pullY = y;
    }
}
