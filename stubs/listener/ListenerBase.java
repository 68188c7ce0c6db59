package listener;

/**
 * Stands for the library listener interface that the copied app.core.AbstractListener implements;
 * the copy declares none of its methods and nothing in the project calls any, so none are listed.
 */
public interface ListenerBase {
}
