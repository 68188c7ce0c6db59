// Stand-in for an unidentified library internal that holds the Receiver DispatchRunnable kind 0
// (dead) delivers to.
package app.dispatch;

public class ReceiverHolder {
    public Object receiver;
}
