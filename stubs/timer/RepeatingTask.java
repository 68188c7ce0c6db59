// Stand-in for an unidentified library internal task that TaskRunnable kind 2 (dead) runs once
// and then finishes.
package timer;

public interface RepeatingTask {
    void run();

    void finish();
}
