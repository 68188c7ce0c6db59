// Stand-in for a Google SDK internal configuration object that AppPreferences' dead
// createFormatProvider role only passes on to format.FormatProvider.
package network;

public class NetworkConfig {
}
