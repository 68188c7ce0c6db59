/*
 * Packs one conditional property record into a Parcel. The two constructors fill the fields either
 * from explicit values or from another record. writeToParcel opens one object header, writes every
 * field under its own numbered header, and closes the header last. Primitive fields get an
 * explicit header carrying their byte size before the raw value, while strings and nested
 * parcelables go through ParcelUtil helpers.
 */
package analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.util.ParcelUtil;

/**
 * A conditional user property: the property, the name of the event that triggers it, and the
 * events logged when it is triggered, times out or expires.
 * Parcelable written under field ids 2 to 12. CREATOR must read back the same ids and types.
 */
public final class ConditionalProperty extends AbstractSafeParcelable {

	public static final Parcelable.Creator<ConditionalProperty> CREATOR = new ParcelCreator(1);

	public long creationTimestamp;

	/**
	 * timedOutEvent, timeToLive and expiredEvent are final; every other field can be reassigned
	 * after construction.
	 */
	public final Schedule timedOutEvent;

	public final long timeToLive;
	public final Schedule expiredEvent;

	public String appId;

	public String origin;

	public Attachment userProperty;

	public boolean active;

	public String triggerEventName;

	public long triggerTimeout;

	public Schedule triggeredEvent;

	/**
	 * Shallow copy: object fields such as userProperty and the EventParams instances are shared with
	 * other, not duplicated.
	 */
	public ConditionalProperty(ConditionalProperty other) {
		// A null source fails here with a NullPointerException before any field is read.
		Preconditions.checkNotNull(other);
		this.appId = other.appId;
		this.origin = other.origin;
		this.userProperty = other.userProperty;
		this.creationTimestamp = other.creationTimestamp;
		this.active = other.active;
		this.triggerEventName = other.triggerEventName;
		this.timedOutEvent = other.timedOutEvent;
		this.triggerTimeout = other.triggerTimeout;
		this.triggeredEvent = other.triggeredEvent;
		this.timeToLive = other.timeToLive;
		this.expiredEvent = other.expiredEvent;
	}

	/**
	 * Arguments come in the same order as the parcel field ids, appId as 2 through expiredEvent as
	 * 12. No argument is checked, so nulls are stored as given.
	 */
	public ConditionalProperty(String appId, String origin, Attachment userProperty,
					   long creationTimestamp, boolean active, String triggerEventName, Schedule timedOutEvent,
					   long triggerTimeout, Schedule triggeredEvent,
					   long timeToLive, Schedule expiredEvent) {
		this.appId = appId;
		this.origin = origin;
		this.userProperty = userProperty;
		this.creationTimestamp = creationTimestamp;
		this.active = active;
		this.triggerEventName = triggerEventName;
		this.timedOutEvent = timedOutEvent;
		this.triggerTimeout = triggerTimeout;
		this.triggeredEvent = triggeredEvent;
		this.timeToLive = timeToLive;
		this.expiredEvent = expiredEvent;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The returned position must be handed to finishObjectHeader once every field is written.
		int header = ParcelUtil.beginObjectHeader(parcel, 20293);
		// Id 1 is never written; the fields start at 2.
		ParcelUtil.writeString(parcel, 2, this.appId);
		ParcelUtil.writeString(parcel, 3, this.origin);
		ParcelUtil.writeParcelable(parcel, 4, this.userProperty, flags);
		// Primitive fields are written by hand, header first and then the raw value; the string
		// and parcelable helpers above and below handle their own framing.
		long value = this.creationTimestamp;
		// Header size 8 covers the long. The boolean below is written as a 4-byte int, 1 or 0.
		ParcelUtil.writeHeader(parcel, 5, 8);
		parcel.writeLong(value);
		boolean isActive = this.active;
		ParcelUtil.writeHeader(parcel, 6, 4);
		parcel.writeInt(isActive ? 1 : 0);
		ParcelUtil.writeString(parcel, 7, this.triggerEventName);
		ParcelUtil.writeParcelable(parcel, 8, this.timedOutEvent, flags);
		value = this.triggerTimeout;
		ParcelUtil.writeHeader(parcel, 9, 8);
		parcel.writeLong(value);
		ParcelUtil.writeParcelable(parcel, 10, this.triggeredEvent, flags);

		value = this.timeToLive;
		ParcelUtil.writeHeader(parcel, 11, 8);
		parcel.writeLong(value);

		ParcelUtil.writeParcelable(parcel, 12, this.expiredEvent, flags);
		// A field added later must be written before this call so that it falls inside the object
		// header opened at the start.
		ParcelUtil.finishObjectHeader(parcel, header);
	}

}
