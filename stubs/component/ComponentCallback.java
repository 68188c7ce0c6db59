// Stand-in for a Google SDK internal factory callback that creates a format provider on request
// (AppPreferences implements it).
package component;

public interface ComponentCallback {
    Object createFormatProvider();
}
