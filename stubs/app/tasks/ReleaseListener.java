// Stand-in for an unidentified library internal that MessageHandler mode 0 (dead) tells to
// release on message 1.
package app.tasks;

public interface ReleaseListener {
    void onRelease();
}
