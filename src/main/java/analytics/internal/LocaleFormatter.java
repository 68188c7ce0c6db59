/*
 * Single-method contract that combines two strings into one formatted string.
 */
package analytics.internal;

public interface LocaleFormatter {
    String format(String first, String second);
}
