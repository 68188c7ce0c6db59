// Stand-in for an unidentified library internal: a pending item that TaskRunnable kind 4 (dead)
// hands to its dispatcher.
package pending;

public class Pending {
    public Dispatcher dispatcher;

    public interface Dispatcher {
        void dispatch(Pending pending);
    }
}
