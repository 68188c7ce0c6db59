package provider;

import logging.AnalyticsLogger;

/**
 * Holds the one media-list reader of the process.
 */
public final class LoggerProvider {

	public static AnalyticsLogger analyticsLogger;

	public static synchronized AnalyticsLogger getAnalyticsLogger() {
		if (analyticsLogger == null) {
			analyticsLogger = new AnalyticsLogger();
		}
		return analyticsLogger;
	}
}
