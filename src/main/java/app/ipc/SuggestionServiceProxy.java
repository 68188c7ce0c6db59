/*
 * A SuggestionService implementation whose only code passes the remote binder, interface string
 * and version to BaseProxy.
 */
package app.ipc;

import app.service.BaseProxy;

public final class SuggestionServiceProxy
    extends BaseProxy
        implements SuggestionService {

    public SuggestionServiceProxy(android.os.IBinder remote, String iface, int version) {
        super(remote, iface, version);
    }

}
