/*
 * Holds one app's reply from the stub server. The app id is fixed at construction. The product,
 * version, download and result fields are filled in later by the response parser and stay null
 * when the reply lacks those elements.
 */
package discover.stub;

public final class StubInfo {
    public final String appId;
    public String productId;
    public String productName;
    public String versionCode;
    public String versionName;
    public String downloadUri;
    public String resultCode;
    public String contentSize;

    public StubInfo(String str) {
        this.appId = str;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final String getContentSize() {
        return this.contentSize;
    }
}
