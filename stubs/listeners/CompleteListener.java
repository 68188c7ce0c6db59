// Stand-in for the Play services tasks listener that TaskRunnable kind 15 (dead) notifies when
// a task ends without a result (the tasks library keeps the notifying class private).
package listeners;

public interface CompleteListener {
    void notifyComplete();
}
