// Stand-in for a Google SDK internal holder of the two objects a format provider is built from
// (AppPreferences' dead createFormatProvider role reads them).
package format;

public class FormatHolder {
    public Object config;
    public Object network;
}
