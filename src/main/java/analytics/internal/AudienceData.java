/*
 * Holds a protobuf-style message with four repeated fields and converts it to and from the wire
 * format: fields 1 and 2 are int64 lists in status and results, and fields 3 and 4 are nested
 * ChildMessage and CountedValues lists. getSerializedSize and writeTo walk the fields in the same
 * order and skip the same null or empty entries, so the computed size matches the bytes written.
 * mergeFrom appends parsed values to what the arrays already hold, and equals and hashCode compare
 * field by field.
 */
package analytics.internal;

import proto.ProtoParseException;
import java.util.Arrays;

public final class AudienceData extends BaseMessage {

	/**
	 * Field 1 values, written one tag plus varint per element but read in either unpacked or
	 * packed form.
	 */
	public long[] status;

	/**
	 * Field 2 values, encoded the same way as status.
	 */
	public long[] results;
	public ChildMessage[] children;
	public CountedValues[] entries;

	public AudienceData() {
		this.status = FieldCounter.EMPTY_LONGS;
		this.results = FieldCounter.EMPTY_LONGS;
		// The shared zero-length arrays for the nested types are created on first use by
		// double-checked locking on ProtoUtil.LOCK, so only one is assigned even when constructors
		// run at once.
		if (ChildMessage.emptyArray == null) {
			synchronized (ProtoUtil.LOCK) {
				if (ChildMessage.emptyArray == null) {
					ChildMessage.emptyArray = new ChildMessage[0];
				}
			}
		}
		this.children = ChildMessage.emptyArray;
		if (CountedValues.emptyArray == null) {
			synchronized (ProtoUtil.LOCK) {
				if (CountedValues.emptyArray == null) {
					CountedValues.emptyArray = new CountedValues[0];
				}
			}
		}
		this.entries = CountedValues.emptyArray;
		this.unknownFields = null;
		this.cachedSize = -1;
	}

	@Override
	public final int getSerializedSize() {
		// Begins with the size the superclass reports, whose bytes writeTo emits last through
		// super.writeTo.
		int size = super.getSerializedSize();
		if (this.status != null && this.status.length > 0) {
			int dataSize = 0;
			for (int i = 0; i < this.status.length; i++) {
				// Example: status {1, 300} gives varint sizes 1 and 2, so with two tag bytes this
				// field adds 5.
				dataSize += ProtoWriter.computeVarint64Size(this.status[i]);
			}
			// one tag byte per value
			size = size + dataSize + this.status.length;
		}
		if (this.results != null && this.results.length > 0) {
			int dataSize = 0;
			for (int i = 0; i < this.results.length; i++) {
				dataSize += ProtoWriter.computeVarint64Size(this.results[i]);
			}
			size = size + dataSize + this.results.length;
		}
		if (this.children != null && this.children.length > 0) {
			for (int i = 0; i < this.children.length; i++) {
				ChildMessage child = this.children[i];
				if (child != null) {
					// Null elements are skipped here exactly as in writeTo, keeping the size and
					// the written bytes in step.
					size = ProtoWriter.computeMessageSize(3, child) + size;
				}
			}
		}
		if (this.entries != null && this.entries.length > 0) {
			for (int i = 0; i < this.entries.length; i++) {
				CountedValues entry = this.entries[i];
				if (entry != null) {
					size = ProtoWriter.computeMessageSize(4, entry) + size;
				}
			}
		}
		return size;
	}

	@Override
	public final void writeTo(ProtoWriter writer) throws ProtoParseException {
		if (this.status != null && this.status.length > 0) {
			for (int i = 0; i < this.status.length; i++) {
				long value = this.status[i];
				// Tag (1, 0) is field 1 with wire type 0 (varint); each value gets its own tag,
				// even though mergeFrom also accepts packed input.
				writer.writeTag(1, 0);
				writer.writeVarint64(value);
			}
		}
		if (this.results != null && this.results.length > 0) {
			for (int i = 0; i < this.results.length; i++) {
				long value = this.results[i];
				writer.writeTag(2, 0);
				writer.writeVarint64(value);
			}
		}
		if (this.children != null && this.children.length > 0) {
			for (int i = 0; i < this.children.length; i++) {
				ChildMessage child = this.children[i];
				if (child != null) {
					writer.writeMessage(3, child);
				}
			}
		}
		if (this.entries != null && this.entries.length > 0) {
			for (int i = 0; i < this.entries.length; i++) {
				CountedValues entry = this.entries[i];
				if (entry != null) {
					writer.writeMessage(4, entry);
				}
			}
		}
		super.writeTo(writer);
	}

	@Override
	public final BaseMessage mergeFrom(ProtoReader reader) throws ProtoParseException {
		while (true) {
			// Tags are field number times 8 plus wire type: 8 and 16 are single varints for fields
			// 1 and 2, 10 and 18 their packed forms, and 26 and 34 length-delimited messages for
			// fields 3 and 4. Tag 0 means the input has ended.
			int tag = reader.readTag();
			ChildMessage[] childArray;
			if (tag == 0) {
				return this;
			}

			if (tag != 8) {
				CountedValues[] entryArray;
				int index;
				long[] merged;
				int total;
				if (tag != 10) {
					if (tag == 16) {
						// repeatedLength gives how many values of this run are read here; all but
						// the last are followed by readTag to step past the next copy of the tag,
						// while the tag after the last value is left for the outer loop.
						total = FieldCounter.repeatedLength(reader, 16);
						index = this.results == null ? 0 : this.results.length;
						total += index;
						// Example: with 2 results already held and a run of 3, merged has length
						// 5, indices 0 and 1 are copied, 2 and 3 are read in the loop and 4 after
						// it.
						merged = new long[total];
						if (index != 0) {
							System.arraycopy(this.results, 0, merged, 0, index);
						}
						while (index < total - 1) {
							merged[index] = reader.readInt64();
							reader.readTag();
							++index;
						}
						merged[index] = reader.readInt64();
						this.results = merged;
					} else if (tag != 18) {
						if (tag != 26) {
							if (tag != 34) {
								// A false result ends parsing and returns the message as built so
								// far.
								if (!parseUnknownField(reader, tag)) {
									return this;
								}
							} else {
								total = FieldCounter.repeatedLength(reader, 34);
								index = this.entries == null ? 0 : this.entries.length;
								total += index;
								entryArray = new CountedValues[total];
								if (index != 0) {
									System.arraycopy(this.entries, 0, entryArray, 0, index);
								}
								while (index < total - 1) {
									entryArray[index] = new CountedValues();
									reader.readMessage(entryArray[index]);
									reader.readTag();
									++index;
								}
								entryArray[index] = new CountedValues();
								reader.readMessage(entryArray[index]);
								this.entries = entryArray;
							}
						} else {
							total = FieldCounter.repeatedLength(reader, 26);
							index = this.children == null ? 0 : this.children.length;
							total += index;
							childArray = new ChildMessage[total];
							if (index != 0) {
								System.arraycopy(this.children, 0, childArray, 0, index);
							}
							while (index < total - 1) {
								childArray[index] = new ChildMessage();
								reader.readMessage(childArray[index]);
								reader.readTag();
								++index;
							}
							childArray[index] = new ChildMessage();
							reader.readMessage(childArray[index]);
							this.children = childArray;
						}
					} else {
						// Packed values: count them, rewind, then read them into the array.
						int oldLimit = reader.pushLimit(reader.readInt32());
						// readInt32 supplies the packed byte length, pushLimit confines reads to
						// it and returns the enclosing limit, and start marks where popLimit
						// rewinds to after counting.
						int start = reader.pos;
						int packedCount;
						// Example: 4 bytes holding 1, 2 and 300 count as 3 values, since 300 takes
						// two bytes.
						for (packedCount = 0; (reader.limit == Integer.MAX_VALUE ? -1 : reader.limit - reader.pos) > 0; ++packedCount) {
							reader.readInt64();
						}
						reader.popLimit(start, reader.buf);
						index = this.results == null ? 0 : this.results.length;
						total = index + packedCount;
						merged = new long[total];
						if (index != 0) {
							System.arraycopy(this.results, 0, merged, 0, index);
						}
						while (index < total) {
							merged[index] = reader.readInt64();
							++index;
						}
						this.results = merged;
						// Restore the enclosing limit.
						reader.limit = oldLimit;
						// Undoes the inner limit by hand: hidden bytes are added back to
						// totalConsumed, then any part past the enclosing limit is hidden again.
						// Example: end 120 against oldLimit 100 leaves bufferSizeAfterLimit 20 and
						// totalConsumed 100.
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
					// Packed values: count them, rewind, then read them into the array.
					int oldLimit = reader.pushLimit(reader.readInt32());
					int start = reader.pos;
					int packedCount;
					for (packedCount = 0; (reader.limit == Integer.MAX_VALUE ? -1 : reader.limit - reader.pos) > 0; ++packedCount) {
						reader.readInt64();
					}
					reader.popLimit(start, reader.buf);
					// Same packed read as for field 2, appending to status instead.
					index = this.status == null ? 0 : this.status.length;
					total = packedCount + index;
					merged = new long[total];
					if (index != 0) {
						System.arraycopy(this.status, 0, merged, 0, index);
					}
					while (index < total) {
						merged[index] = reader.readInt64();
						++index;
					}
					this.status = merged;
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
				// Unpacked field 1, read with the same run scheme as tag 16.
				int total = FieldCounter.repeatedLength(reader, 8);
				int index = this.status == null ? 0 : this.status.length;
				total += index;
				long[] merged = new long[total];
				if (index != 0) {
					System.arraycopy(this.status, 0, merged, 0, index);
				}
				while (index < total - 1) {
					merged[index] = reader.readInt64();
					reader.readTag();
					++index;
				}
				merged[index] = reader.readInt64();
				this.status = merged;
			}
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof AudienceData)) {
			return false;
		} else {
			AudienceData data = (AudienceData) other;
			if (!ProtoUtil.equalsLongs(this.status, data.status)) {
				return false;
			} else if (!ProtoUtil.equalsLongs(this.results, data.results)) {
				return false;
			} else if (!ProtoUtil.equalsMessages(this.children, data.children)) {
				return false;
			} else if (!ProtoUtil.equalsMessages(this.entries, data.entries)) {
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
		// 527 is 17 times 31, and the class name's hash is mixed in first.
		int result = AudienceData.class.getName().hashCode() + 527;

		// Null and empty arrays both contribute 0, as does an empty unknown-field set below.
		result = result * 31 + (this.status != null && this.status.length != 0 ? Arrays.hashCode(this.status) : 0);
		result = result * 31 + (this.results != null && this.results.length != 0 ? Arrays.hashCode(this.results) : 0);
		result = result * 31 + ProtoUtil.hashMessages(this.children);
		result = result * 31 + ProtoUtil.hashMessages(this.entries);
		int shifted = result * 31;
		int unknownHash = 0;
		if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
			unknownHash = this.unknownFields.hashCode();
		}

		return shifted + unknownHash;
	}

}
