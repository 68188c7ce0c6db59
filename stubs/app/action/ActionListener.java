// Stand-in for an unidentified library internal that MessageHandler mode 1 (dead) notifies on
// message 1.
package app.action;

public interface ActionListener {
    void onAction();
}
