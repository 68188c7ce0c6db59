package tasks;

/**
 * Stand-in for a Google Mobile Ads SDK internal background task: a runnable with a priority.
 */
public interface BackgroundTask extends Runnable {
    int c();
}
