// Stand-in for an unidentified library internal that TaskRunnable kind 7 (dead) resets to the
// first position.
package items;

public interface ItemUpdater {
    void setPosition(int position);
}
