package x1;

/**
 * Stand-in for a Google Mobile Ads SDK internal task (obfuscated name kept; nothing in the app
 * reaches it).
 */
public class g_2 {
    public boolean done;

    public void O3() {
        done = true;
    }
}
