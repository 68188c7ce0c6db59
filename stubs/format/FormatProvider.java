// Stand-in for a Google SDK internal provider built from a format and a network configuration
// (AppPreferences' dead createFormatProvider role creates it).
package format;

import network.NetworkConfig;

public class FormatProvider {
    public final FormatConfig config;
    public final NetworkConfig network;

    public FormatProvider(FormatConfig config, NetworkConfig network) {
        this.config = config;
        this.network = network;
    }
}
