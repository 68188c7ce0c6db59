package app.ads;

/**
 * Stand-in for a Google Mobile Ads SDK internal task (nothing in the app reaches it):
 * the deferred action finishes it.
 */
public class AdTask {
    public boolean done;

    public void finish() {
        done = true;
    }
}
