// Stand-in for the Play services request for a remote service: the service id, the calling
// package, extras, scopes and the features the client knows.
package client;

import android.os.Bundle;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for the Play services request for a remote service: the service id, the calling
 * package, extras, scopes and the features the client knows.
 */
public class ConnectRequest {
    public final int serviceId;
    public String packageName;
    public Bundle extras;
    public Scope[] scopes;
    public Feature[] clientVersion;
    public Feature[] featureVersion;

    public ConnectRequest(int serviceId) {
        this.serviceId = serviceId;
    }
}
