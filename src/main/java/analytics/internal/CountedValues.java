/*
 * Holds a protobuf-style message with an optional int32 count as field 1 and a repeated int64 list
 * as field 2, and converts it to and from the wire format. getSerializedSize and writeTo apply the
 * same presence rules, and mergeFrom appends field 2 values, read in unpacked or packed form, to
 * the existing list.
 */
package analytics.internal;

import proto.ProtoParseException;
import java.util.Arrays;

public final class CountedValues extends BaseMessage {

	/**
	 * Shared zero-length array, created lazily under ProtoUtil.LOCK by AudienceData's constructor;
	 * volatile makes the assignment visible to threads reading it outside the lock.
	 */
	public static volatile CountedValues[] emptyArray;

	/**
	 * Null means field 1 is absent and is neither sized nor written; a zero count is still
	 * written.
	 */
	public Integer count;
	public long[] values;

	public CountedValues() {
		this.count = null;
		this.values = FieldCounter.EMPTY_LONGS;
		this.unknownFields = null;
		this.cachedSize = -1;
	}

	@Override
	public final int getSerializedSize() {
		int size = super.getSerializedSize();

		if (this.count != null) {
			size += ProtoWriter.computeInt32Size(1, this.count);
		}

		if (this.values != null && this.values.length > 0) {
			int dataSize = 0;
			for (int i = 0; i < this.values.length; i++) {
				dataSize += ProtoWriter.computeVarint64Size(this.values[i]);
			}
			// one tag byte per value
			return size + dataSize + this.values.length;
		}
		return size;
	}

	@Override
	public final void writeTo(ProtoWriter writer) throws ProtoParseException {
		if (this.count != null) {
			writer.writeInt32(1, this.count);
		}

		if (this.values != null && this.values.length > 0) {
			for (int i = 0; i < this.values.length; i++) {
				writer.writeInt64(2, this.values[i]);
			}
		}
		super.writeTo(writer);
	}

	@Override
	public final BaseMessage mergeFrom(ProtoReader reader)
								throws ProtoParseException {
		int tag;
		while (true) {
			tag = reader.readTag();
			long[] merged;
			int index;
			int total;
			if (tag == 0) {
				break;
			}
			// Tag 8 is field 1, 16 a single field 2 value and 18 a packed block of field 2 values.
			if (tag != 8) {
				if (tag != 16) {
					if (tag != 18) {
						if (!parseUnknownField(reader, tag)) {
							return this;
						}
					} else {
						// Packed values: count them, rewind, then read them into the array.
						int oldLimit = reader.pushLimit(reader.readInt32());
						// The packed block is read twice: once to count values within the pushed
						// limit, then again after rewinding to fill the grown array.
						int start = reader.pos;
						int packedCount;
						for (packedCount = 0; (reader.limit == Integer.MAX_VALUE ? -1 : reader.limit - reader.pos) > 0; ++packedCount) {
							reader.readInt64();
						}
						reader.popLimit(start, reader.buf);
						index = values == null ? 0 : values.length;
						total = packedCount + index;
						merged = new long[total];
						if (index != 0) {
							System.arraycopy(this.values, 0, merged, 0, index);
						}
						while (index < total) {
							merged[index] = reader.readInt64();
							++index;
						}
						this.values = merged;
						// Restore the enclosing limit.
						reader.limit = oldLimit;
						reader.totalConsumed += reader.bufferSizeAfterLimit;
						int end = reader.totalConsumed;
						if (end > oldLimit) {
							reader.bufferSizeAfterLimit = end - oldLimit;
							reader.totalConsumed = end - reader.bufferSizeAfterLimit;
						} else {
							reader.bufferSizeAfterLimit = 0;
						}
					}
				} else {

					// Reads the run of tag-16 values that repeatedLength reports, stepping past
					// each following tag except after the last, which the outer loop reads.
					total = FieldCounter.repeatedLength(reader, 16);
					index = values == null ? 0 : values.length;
					total += index;
					merged = new long[total];
					if (index != 0) {
						System.arraycopy(this.values, 0, merged, 0, index);
					}
					while (index < total - 1) {
						merged[index] = reader.readInt64();
						reader.readTag();
						++index;
					}
					merged[index] = reader.readInt64();
					this.values = merged;
				}
			} else {
				// If field 1 appears more than once, the last value read wins.
				this.count = reader.readInt32();
			}
		}
		return this;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof CountedValues)) {
			return false;
		} else {
			CountedValues data = (CountedValues) other;
			if (this.count == null) {
				if (data.count != null) {
					return false;
				}
			} else if (!this.count.equals(data.count)) {
				return false;
			}

			if (!ProtoUtil.equalsLongs(this.values, data.values)) {
				return false;
			} else if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
				return this.unknownFields.equals(data.unknownFields);
			} else if (data.unknownFields != null && !data.unknownFields.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public final int hashCode() {
		// A null count, null or empty values and an empty unknown-field set each add 0.
		int result = CountedValues.class.getName().hashCode() + 527;
		result *= 31;
		int unknownHash = 0;
		int part;
		if (this.count == null) {
			part = 0;
		} else {
			part = this.count.hashCode();
		}

		result += part;
		result = result * 31 + (this.values != null && this.values.length != 0 ? Arrays.hashCode(this.values) : 0);
		part = result * 31;
		if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
			unknownHash = this.unknownFields.hashCode();
		}

		return part + unknownHash;
	}

}
