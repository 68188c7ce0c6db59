package loader;

/**
 * Stand-in for a Google measurement SDK component handed to a start-up task with its host
 * (nothing in the app reaches it).
 */
public class Loader {
}
