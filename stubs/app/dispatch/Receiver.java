// Stand-in for an unidentified library internal callback that DispatchRunnable kind 0 (dead)
// hands its data to.
package app.dispatch;

public interface Receiver {
    void receive(Object data);
}
