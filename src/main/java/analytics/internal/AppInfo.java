/*
 * Immutable snapshot of an app's identity, version numbers and collection flags that can travel
 * between processes as a parcel. writeToParcel stores each field under a numbered id inside one
 * object header. ParcelCreator type 0 reads those ids back and passes the values to the second
 * constructor, which keeps them exactly as read. The first constructor rejects an empty package
 * name and turns an empty app id into null, so parcelled and locally built instances can differ on
 * those two fields.
 */
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.ParcelUtil;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;

public final class AppInfo extends AbstractSafeParcelable {
    /**
     * Android finds the Parcelable creator by this field name; type 0 makes ParcelCreator decode
     * AppInfo.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new ParcelCreator(0);
    public final String packageName;
    public final String appId;
    public final String appVersion;
    /**
     * Parcelled as field 11, not next to appVersion. When field 11 is absent from a parcel, it
     * reads back as Integer.MIN_VALUE.
     */
    public final long appVersionCode;
    public final String installerName;
    public final long configVersion;
    public final long sdkVersion;
    public final String digest;
    public final boolean enabled;
    public final boolean firstRun;
    public final String instanceId;
    public final long timestamp;
    public final long updateTime;
    public final int status;
    public final boolean collectionEnabled;
    public final boolean sharingEnabled;
    public final boolean debugEnabled;

    public AppInfo(String packageName, String appId, String appVersion, long appVersionCode, String installerName, long configVersion, long sdkVersion, String digest, boolean enabled, boolean firstRun, String instanceId, long timestamp, long updateTime, int status, boolean collectionEnabled, boolean sharingEnabled, boolean debugEnabled) {
        // Rejects a null or empty package name before any field is assigned.
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        // Normalises an empty app id to null, so readers only need a null check; for example, ""
        // is stored as null.
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.installerName = installerName;
        this.configVersion = configVersion;
        this.sdkVersion = sdkVersion;
        this.digest = digest;
        this.enabled = enabled;
        this.firstRun = firstRun;
        this.instanceId = instanceId;
        this.timestamp = timestamp;
        this.updateTime = updateTime;
        this.status = status;
        this.collectionEnabled = collectionEnabled;
        this.sharingEnabled = sharingEnabled;
        this.debugEnabled = debugEnabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the outer object header. start is needed by finishObjectHeader to close it, so
        // every field write must sit between the two calls.
        int start = ParcelUtil.beginObjectHeader(parcel, 20293);
        // Field ids 2 to 18 must match ParcelCreator case 0. If one side is renumbered alone, the
        // reader puts values into the wrong fields or skips them.
        ParcelUtil.writeString(parcel, 2, this.packageName);
        ParcelUtil.writeString(parcel, 3, this.appId);
        ParcelUtil.writeString(parcel, 4, this.appVersion);
        ParcelUtil.writeString(parcel, 5, this.installerName);
        // Fixed-size fields write a header and then the raw value. The size argument matches the
        // bytes that follow: 8 for a long, 4 for an int or boolean.
        ParcelUtil.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.configVersion);
        ParcelUtil.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.sdkVersion);
        ParcelUtil.writeString(parcel, 8, this.digest);
        ParcelUtil.writeHeader(parcel, 9, 4);
        // Booleans are written as int 1 or 0; the reader's readBoolean turns them back.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelUtil.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.firstRun ? 1 : 0);
        ParcelUtil.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.appVersionCode);
        ParcelUtil.writeString(parcel, 12, this.instanceId);
        ParcelUtil.writeHeader(parcel, 13, 8);
        parcel.writeLong(this.timestamp);
        ParcelUtil.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.updateTime);
        ParcelUtil.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.status);
        ParcelUtil.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.collectionEnabled ? 1 : 0);
        ParcelUtil.writeHeader(parcel, 17, 4);
        parcel.writeInt(this.sharingEnabled ? 1 : 0);
        ParcelUtil.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.debugEnabled ? 1 : 0);
        // Closes the header opened at start and must be the last write.
        ParcelUtil.finishObjectHeader(parcel, start);
    }

    /**
     * The overload is chosen by where the long appVersionCode sits: tenth here, fourth in the
     * other constructor. No checks or normalisation happen here, so ParcelCreator gets back
     * exactly what was parcelled.
     */
    public AppInfo(String packageName, String appId, String appVersion, String installerName, long configVersion, long sdkVersion, String digest, boolean enabled, boolean firstRun, long appVersionCode, String instanceId, long timestamp, long updateTime, int status, boolean collectionEnabled, boolean sharingEnabled, boolean debugEnabled) {
        this.packageName = packageName;
        this.appId = appId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.installerName = installerName;
        this.configVersion = configVersion;
        this.sdkVersion = sdkVersion;
        this.digest = digest;
        this.enabled = enabled;
        this.firstRun = firstRun;
        this.instanceId = instanceId;
        this.timestamp = timestamp;
        this.updateTime = updateTime;
        this.status = status;
        this.collectionEnabled = collectionEnabled;
        this.sharingEnabled = sharingEnabled;
        this.debugEnabled = debugEnabled;
    }
}
