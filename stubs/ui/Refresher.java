// Stand-in for an unidentified library internal view that TaskRunnable kind 6 (dead) asks to
// refresh.
package ui;

public interface Refresher {
    void refresh();
}
