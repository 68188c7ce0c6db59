package app.text;

import app.analytics.AnalyticsUtils;

/**
 * Declares no members of its own; everything comes from AnalyticsUtils.
 */
public abstract class TextBase extends AnalyticsUtils {
}
