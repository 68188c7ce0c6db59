package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.util.ParcelUtil;

/**
 * Parcelable written under field ids 2 to 12. CREATOR must read back the same ids and types.
 */
public final class SessionInfo extends AbstractSafeParcelable {

	public static final Parcelable.Creator<SessionInfo> CREATOR = new ParcelCreator(1);

	public long startTime;

	public final Schedule startDate;

	public final long duration;
	public final Schedule expiry;

	public String label;

	public String summary;

	public Attachment image;

	public boolean enabled;

	public String url;

	public long endTime;

	public Schedule endDate;

	/**
	 * Shallow copy: object fields such as image and the EventParams instances are shared with
	 * other, not duplicated.
	 */
	public SessionInfo(SessionInfo other) {
		Preconditions.checkNotNull(other);
		this.label = other.label;
		this.summary = other.summary;
		this.image = other.image;
		this.startTime = other.startTime;
		this.enabled = other.enabled;
		this.url = other.url;
		this.startDate = other.startDate;
		this.endTime = other.endTime;
		this.endDate = other.endDate;
		this.duration = other.duration;
		this.expiry = other.expiry;
	}

	public SessionInfo(String label, String summary, Attachment image,
					   long startTime, boolean enabled, String url, Schedule startDate,
					   long endTime, Schedule endDate,
					   long duration, Schedule expiry) {
		this.label = label;
		this.summary = summary;
		this.image = image;
		this.startTime = startTime;
		this.enabled = enabled;
		this.url = url;
		this.startDate = startDate;
		this.endTime = endTime;
		this.endDate = endDate;
		this.duration = duration;
		this.expiry = expiry;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The returned position must be handed to finishObjectHeader once every field is written.
		int header = ParcelUtil.beginObjectHeader(parcel, 20293);
		ParcelUtil.writeString(parcel, 2, this.label);
		ParcelUtil.writeString(parcel, 3, this.summary);
		ParcelUtil.writeParcelable(parcel, 4, this.image, flags);
		long value = this.startTime;
		// Header size 8 covers the long. The boolean below is written as a 4-byte int, 1 or 0.
		ParcelUtil.writeHeader(parcel, 5, 8);
		parcel.writeLong(value);
		boolean isEnabled = this.enabled;
		ParcelUtil.writeHeader(parcel, 6, 4);
		parcel.writeInt(isEnabled ? 1 : 0);
		ParcelUtil.writeString(parcel, 7, this.url);
		ParcelUtil.writeParcelable(parcel, 8, this.startDate, flags);
		value = this.endTime;
		ParcelUtil.writeHeader(parcel, 9, 8);
		parcel.writeLong(value);
		ParcelUtil.writeParcelable(parcel, 10, this.endDate, flags);

		value = this.duration;
		ParcelUtil.writeHeader(parcel, 11, 8);
		parcel.writeLong(value);

		ParcelUtil.writeParcelable(parcel, 12, this.expiry, flags);
		ParcelUtil.finishObjectHeader(parcel, header);
	}

}
