// Stand-in for the Play services tasks library's private holder of a completion listener: the
// listener (cleared when removed) and the lock that guards it (TaskRunnable kind 15, dead).
package listeners;

public class TaskListener {
    public final Object lock = new Object();
    public Object listener;
}
