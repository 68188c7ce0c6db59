/*
 * Creates the single EventLogger eagerly when the class loads.
 */
package app.logging;

/**
 * Holds the one EventLogger of the process.
 */
public final class EventLoggerHolder {

	public static final EventLogger instance = new EventLogger();
}
