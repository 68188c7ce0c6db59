// Stand-in for the Samsung Analytics SDK's backlog (the SDK is served by no registry): the logs
// waiting until the log database is ready.
package app.queue;

import java.util.concurrent.LinkedBlockingQueue;

import app.analytics.model.LogRecord;

public class LogBacklog {
    public final LinkedBlockingQueue<LogRecord> queue = new LinkedBlockingQueue<>();
}
