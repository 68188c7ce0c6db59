package analytics.internal;

import errors.ProtoParseException;

/**
 * Message with scalar fields kept as boxed values, so null can mean "not set" as distinct from
 * zero or false. It also has three repeated message fields. Size, write, parse, equals and
 * hashCode each list every field, so a new field has to be added to all five.
 */
public final class Bundle2 extends BaseMessage {
  public static volatile Bundle2[] cachedInstances;

  public Integer version = null;

  public Event[] headers;

  public Section[] entries;

  public Long startTime = null;

  public Long endTime = null;

  public Long timestamp = null;

  public Long lastModified = null;

  public Long duration = null;

  public String host = null;

  public String path = null;

  public String httpMethod = null;

  public String userAgent = null;

  public Integer statusCode = null;

  public String referer = null;

  public String remoteAddr = null;

  public String protocol = null;

  public Long bytesSent = null;

  public Long bytesReceived = null;

  public String sessionId = null;

  public Boolean secure = null;

  public String contentType = null;

  public Long sizeLimit = null;

  public Integer priority = null;

  public String region = null;

  public String zone = null;

  public Boolean cacheable = null;

  public Attribute[] attributes;

  public String label = null;

  public Integer retries = null;

  public Integer port = null;

  public Integer weight = null;

  public String token = null;

  public Long expiresAt = null;

  public Long createdAt = null;

  public String mimeType = null;

  public String locale = null;

  public Integer errorCode = null;

  public String message = null;

  /**
   * The three repeated fields start out pointing at one shared empty array per element type
   * instead of null, so loops over them need no null check on a fresh message. Each shared array
   * is created once, using double-checked locking on ProtoUtil.lock. Because a zero-length array
   * cannot be modified, sharing it between instances is harmless.
   */
  public Bundle2() {
    if (Event.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Event.emptyItems == null) Event.emptyItems = new Event[] {};
      }
    }
    headers = Event.emptyItems;
    if (Section.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Section.emptyItems == null) Section.emptyItems = new Section[] {};
      }
    }
    entries = Section.emptyItems;
    if (Attribute.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Attribute.emptyItems == null) Attribute.emptyItems = new Attribute[] {};
      }
    }
    attributes = Attribute.emptyItems;
    // No unknown fields are held yet.
    unknownFields = null;
    // The cached size is reset to -1, a value no real encoded size can take.
    memoizedSize = -1;
  }

  @Override
  public final int computeSerializedSize() {
    // The base part is counted here and is written by super.writeTo after all known fields.
    int size = super.computeSerializedSize();
    if (version != null) {
      size += ProtoWriter.computeInt32Size(1, version);
    }
    if (headers != null && headers.length > 0) {
      for (int i = 0; i < headers.length; i++) {
        Event element = headers[i];
        // Null array elements are skipped here and in writeTo alike, so they add nothing to the
        // size.
        if (element != null) {
          size += ProtoWriter.computeMessageSize(2, element);
        }
      }
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        Section element = entries[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(3, element);
        }
      }
    }
    if (startTime != null) {
      size += ProtoWriter.computeInt64Size(4, startTime);
    }
    if (endTime != null) {
      size += ProtoWriter.computeInt64Size(5, endTime);
    }
    if (timestamp != null) {
      size += ProtoWriter.computeInt64Size(6, timestamp);
    }
    if (duration != null) {
      size += ProtoWriter.computeInt64Size(7, duration);
    }
    if (host != null) {
      // String helpers take the value first and the field number second, the reverse of the
      // numeric helpers.
      size += ProtoWriter.computeStringSize(host, 8);
    }
    if (path != null) {
      size += ProtoWriter.computeStringSize(path, 9);
    }
    if (httpMethod != null) {
      size += ProtoWriter.computeStringSize(httpMethod, 10);
    }
    if (userAgent != null) {
      size += ProtoWriter.computeStringSize(userAgent, 11);
    }
    if (statusCode != null) {
      size += ProtoWriter.computeInt32Size(12, statusCode);
    }
    if (referer != null) {
      size += ProtoWriter.computeStringSize(referer, 13);
    }
    if (remoteAddr != null) {
      size += ProtoWriter.computeStringSize(remoteAddr, 14);
    }
    if (protocol != null) {
      size += ProtoWriter.computeStringSize(protocol, 16);
    }
    if (bytesSent != null) {
      size += ProtoWriter.computeInt64Size(17, bytesSent);
    }
    if (bytesReceived != null) {
      size += ProtoWriter.computeInt64Size(18, bytesReceived);
    }
    if (sessionId != null) {
      size += ProtoWriter.computeStringSize(sessionId, 19);
    }
    if (secure != null) {
      // A bool is encoded as a one-byte varint, so its size is the tag size plus one.
      size += ProtoWriter.computeTagSize(20);
      size++;
    }
    if (contentType != null) {
      size += ProtoWriter.computeStringSize(contentType, 21);
    }
    if (sizeLimit != null) {
      size += ProtoWriter.computeInt64Size(22, sizeLimit);
    }
    if (priority != null) {
      size += ProtoWriter.computeInt32Size(23, priority);
    }
    if (region != null) {
      size += ProtoWriter.computeStringSize(region, 24);
    }
    if (zone != null) {
      size += ProtoWriter.computeStringSize(zone, 25);
    }
    // Field 26 is placed after 25 to keep output in ascending field number, not in declaration
    // order. writeTo follows the same order.
    if (lastModified != null) {
      size += ProtoWriter.computeInt64Size(26, lastModified);
    }
    if (cacheable != null) {
      size += ProtoWriter.computeTagSize(28);
      size++;
    }
    if (attributes != null && attributes.length > 0) {
      for (int i = 0; i < attributes.length; i++) {
        Attribute element = attributes[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(29, element);
        }
      }
    }
    if (label != null) {
      size += ProtoWriter.computeStringSize(label, 30);
    }
    if (retries != null) {
      size += ProtoWriter.computeInt32Size(31, retries);
    }
    if (port != null) {
      size += ProtoWriter.computeInt32Size(32, port);
    }
    if (weight != null) {
      size += ProtoWriter.computeInt32Size(33, weight);
    }
    if (token != null) {
      size += ProtoWriter.computeStringSize(token, 34);
    }
    if (expiresAt != null) {
      size += ProtoWriter.computeInt64Size(35, expiresAt);
    }
    if (createdAt != null) {
      size += ProtoWriter.computeInt64Size(36, createdAt);
    }
    if (mimeType != null) {
      size += ProtoWriter.computeStringSize(mimeType, 37);
    }
    if (locale != null) {
      size += ProtoWriter.computeStringSize(locale, 38);
    }
    if (errorCode != null) {
      size += ProtoWriter.computeInt32Size(39, errorCode);
    }
    if (message != null) {
      size += ProtoWriter.computeStringSize(message, 41);
    }
    return size;
  }

  @Override
  public final void writeTo(ProtoWriter output) throws ProtoParseException {
    if (version != null) {
      output.writeInt32(1, version);
    }
    if (headers != null && headers.length > 0) {
      for (int i = 0; i < headers.length; i++) {
        Event element = headers[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        Section element = entries[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (startTime != null) {
      output.writeInt64(4, startTime);
    }
    if (endTime != null) {
      output.writeInt64(5, endTime);
    }
    if (timestamp != null) {
      output.writeInt64(6, timestamp);
    }
    if (duration != null) {
      output.writeInt64(7, duration);
    }
    if (host != null) {
      output.writeString(host, 8);
    }
    if (path != null) {
      output.writeString(path, 9);
    }
    if (httpMethod != null) {
      output.writeString(httpMethod, 10);
    }
    if (userAgent != null) {
      output.writeString(userAgent, 11);
    }
    if (statusCode != null) {
      output.writeInt32(12, statusCode);
    }
    if (referer != null) {
      output.writeString(referer, 13);
    }
    if (remoteAddr != null) {
      output.writeString(remoteAddr, 14);
    }
    if (protocol != null) {
      output.writeString(protocol, 16);
    }
    if (bytesSent != null) {
      output.writeInt64(17, bytesSent);
    }
    if (bytesReceived != null) {
      output.writeInt64(18, bytesReceived);
    }
    if (sessionId != null) {
      output.writeString(sessionId, 19);
    }
    if (secure != null) {
      output.writeBool(20, secure);
    }
    if (contentType != null) {
      output.writeString(contentType, 21);
    }
    if (sizeLimit != null) {
      output.writeInt64(22, sizeLimit);
    }
    if (priority != null) {
      output.writeInt32(23, priority);
    }
    if (region != null) {
      output.writeString(region, 24);
    }
    if (zone != null) {
      output.writeString(zone, 25);
    }
    if (lastModified != null) {
      output.writeInt64(26, lastModified);
    }
    if (cacheable != null) {
      output.writeBool(28, cacheable);
    }
    if (attributes != null && attributes.length > 0) {
      for (int i = 0; i < attributes.length; i++) {
        Attribute element = attributes[i];
        if (element != null) {
          output.writeMessage(29, element);
        }
      }
    }
    if (label != null) {
      output.writeString(label, 30);
    }
    if (retries != null) {
      output.writeInt32(31, retries);
    }
    if (port != null) {
      output.writeInt32(32, port);
    }
    if (weight != null) {
      output.writeInt32(33, weight);
    }
    if (token != null) {
      output.writeString(token, 34);
    }
    if (expiresAt != null) {
      output.writeInt64(35, expiresAt);
    }
    if (createdAt != null) {
      output.writeInt64(36, createdAt);
    }
    if (mimeType != null) {
      output.writeString(mimeType, 37);
    }
    if (locale != null) {
      output.writeString(locale, 38);
    }
    if (errorCode != null) {
      output.writeInt32(39, errorCode);
    }
    if (message != null) {
      output.writeString(message, 41);
    }
    // The base part is written last, after every known field.
    super.writeTo(output);
  }

  @Override
  public final BaseMessage mergeFrom(ProtoReader input) throws ProtoParseException {
    // Each case value is a wire tag, (field number << 3) | wire type. Varints use type 0 and
    // strings and messages use type 2. For example, 8 is field 1 as a varint, 18 is field 2
    // length-delimited, 130 is 16 * 8 + 2 for field 16, and 330 is 41 * 8 + 2 for field 41.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0: return this;
        default:
          // Numbers with no field here (15, 27, 40 and any others) come through this branch. When
          // parseUnknownField returns false, parsing stops and the message keeps everything read
          // so far.
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8:
          // A scalar that appears more than once keeps its last value.
          version = input.readInt32();
          break;
        case 18: {
          // The loop below reads arrayLength messages into the slots after the existing ones.
          // Between elements, readTag consumes the repeated tag that precedes the next element.
          // The last element is read without a readTag, so the outer loop's readTag sees whatever
          // field follows. For example, with 2 existing headers and a count of 3, the array has 5
          // slots: slots 2 and 3 are filled in the loop and slot 4 after it.
          int arrayLength = FieldCounter.countRepeated(input, 18);
          int valuesLength = headers == null ? 0 : headers.length;
          // Repeated fields are appended to, not replaced, so merging two inputs keeps the
          // elements of both in arrival order.
          Event[] newValues = new Event[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(headers, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Event();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Event();
          input.readMessage(newValues[newValues.length - 1]);
          headers = newValues;
          break;
        }
        case 26: {
          int arrayLength = FieldCounter.countRepeated(input, 26);
          int valuesLength = entries == null ? 0 : entries.length;
          Section[] newValues = new Section[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(entries, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Section();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Section();
          input.readMessage(newValues[newValues.length - 1]);
          entries = newValues;
          break;
        }
        case 32:
          startTime = input.readInt64();
          break;
        case 40:
          endTime = input.readInt64();
          break;
        case 48:
          timestamp = input.readInt64();
          break;
        case 56:
          duration = input.readInt64();
          break;
        case 66:
          host = input.readString();
          break;
        case 74:
          path = input.readString();
          break;
        case 82:
          httpMethod = input.readString();
          break;
        case 90:
          userAgent = input.readString();
          break;
        case 96:
          statusCode = input.readInt32();
          break;
        case 106:
          referer = input.readString();
          break;
        case 114:
          remoteAddr = input.readString();
          break;
        case 130:
          protocol = input.readString();
          break;
        case 136:
          bytesSent = input.readInt64();
          break;
        case 144:
          bytesReceived = input.readInt64();
          break;
        case 154:
          sessionId = input.readString();
          break;
        case 160:
          secure = input.readBool();
          break;
        case 170:
          contentType = input.readString();
          break;
        case 176:
          sizeLimit = input.readInt64();
          break;
        case 184:
          priority = input.readInt32();
          break;
        case 194:
          region = input.readString();
          break;
        case 202:
          zone = input.readString();
          break;
        case 208:
          lastModified = input.readInt64();
          break;
        case 224:
          cacheable = input.readBool();
          break;
        case 234: {
          int arrayLength = FieldCounter.countRepeated(input, 234);
          int valuesLength = attributes == null ? 0 : attributes.length;
          Attribute[] newValues = new Attribute[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(attributes, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Attribute();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Attribute();
          input.readMessage(newValues[newValues.length - 1]);
          attributes = newValues;
          break;
        }
        case 242:
          label = input.readString();
          break;
        case 248:
          retries = input.readInt32();
          break;
        case 256:
          port = input.readInt32();
          break;
        case 264:
          weight = input.readInt32();
          break;
        case 274:
          token = input.readString();
          break;
        case 280:
          expiresAt = input.readInt64();
          break;
        case 288:
          createdAt = input.readInt64();
          break;
        case 298:
          mimeType = input.readString();
          break;
        case 306:
          locale = input.readString();
          break;
        case 312:
          errorCode = input.readInt32();
          break;
        case 330:
          message = input.readString();
          break;
      }
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Bundle2)) {
      return false;
    }
    Bundle2 other = (Bundle2) o;
    if (version == null) {
      if (other.version != null) {
        return false;
      }
    } else if (!version.equals(other.version)) {
      return false;
    }
    if (!ProtoUtil.arrayEquals(headers, other.headers)) {
      return false;
    }
    if (!ProtoUtil.arrayEquals(entries, other.entries)) {
      return false;
    }
    if (startTime == null) {
      if (other.startTime != null) {
        return false;
      }
    } else if (!startTime.equals(other.startTime)) {
      return false;
    }
    if (endTime == null) {
      if (other.endTime != null) {
        return false;
      }
    } else if (!endTime.equals(other.endTime)) {
      return false;
    }
    if (timestamp == null) {
      if (other.timestamp != null) {
        return false;
      }
    } else if (!timestamp.equals(other.timestamp)) {
      return false;
    }
    if (lastModified == null) {
      if (other.lastModified != null) {
        return false;
      }
    } else if (!lastModified.equals(other.lastModified)) {
      return false;
    }
    if (duration == null) {
      if (other.duration != null) {
        return false;
      }
    } else if (!duration.equals(other.duration)) {
      return false;
    }
    if (host == null) {
      if (other.host != null) {
        return false;
      }
    } else if (!host.equals(other.host)) {
      return false;
    }
    if (path == null) {
      if (other.path != null) {
        return false;
      }
    } else if (!path.equals(other.path)) {
      return false;
    }
    if (httpMethod == null) {
      if (other.httpMethod != null) {
        return false;
      }
    } else if (!httpMethod.equals(other.httpMethod)) {
      return false;
    }
    if (userAgent == null) {
      if (other.userAgent != null) {
        return false;
      }
    } else if (!userAgent.equals(other.userAgent)) {
      return false;
    }
    if (statusCode == null) {
      if (other.statusCode != null) {
        return false;
      }
    } else if (!statusCode.equals(other.statusCode)) {
      return false;
    }
    if (referer == null) {
      if (other.referer != null) {
        return false;
      }
    } else if (!referer.equals(other.referer)) {
      return false;
    }
    if (remoteAddr == null) {
      if (other.remoteAddr != null) {
        return false;
      }
    } else if (!remoteAddr.equals(other.remoteAddr)) {
      return false;
    }
    if (protocol == null) {
      if (other.protocol != null) {
        return false;
      }
    } else if (!protocol.equals(other.protocol)) {
      return false;
    }
    if (bytesSent == null) {
      if (other.bytesSent != null) {
        return false;
      }
    } else if (!bytesSent.equals(other.bytesSent)) {
      return false;
    }
    if (bytesReceived == null) {
      if (other.bytesReceived != null) {
        return false;
      }
    } else if (!bytesReceived.equals(other.bytesReceived)) {
      return false;
    }
    if (sessionId == null) {
      if (other.sessionId != null) {
        return false;
      }
    } else if (!sessionId.equals(other.sessionId)) {
      return false;
    }
    if (secure == null) {
      if (other.secure != null) {
        return false;
      }
    } else if (!secure.equals(other.secure)) {
      return false;
    }
    if (contentType == null) {
      if (other.contentType != null) {
        return false;
      }
    } else if (!contentType.equals(other.contentType)) {
      return false;
    }
    if (sizeLimit == null) {
      if (other.sizeLimit != null) {
        return false;
      }
    } else if (!sizeLimit.equals(other.sizeLimit)) {
      return false;
    }
    if (priority == null) {
      if (other.priority != null) {
        return false;
      }
    } else if (!priority.equals(other.priority)) {
      return false;
    }
    if (region == null) {
      if (other.region != null) {
        return false;
      }
    } else if (!region.equals(other.region)) {
      return false;
    }
    if (zone == null) {
      if (other.zone != null) {
        return false;
      }
    } else if (!zone.equals(other.zone)) {
      return false;
    }
    if (cacheable == null) {
      if (other.cacheable != null) {
        return false;
      }
    } else if (!cacheable.equals(other.cacheable)) {
      return false;
    }
    if (!ProtoUtil.arrayEquals(attributes, other.attributes)) {
      return false;
    }
    if (label == null) {
      if (other.label != null) {
        return false;
      }
    } else if (!label.equals(other.label)) {
      return false;
    }
    if (retries == null) {
      if (other.retries != null) {
        return false;
      }
    } else if (!retries.equals(other.retries)) {
      return false;
    }
    if (port == null) {
      if (other.port != null) {
        return false;
      }
    } else if (!port.equals(other.port)) {
      return false;
    }
    if (weight == null) {
      if (other.weight != null) {
        return false;
      }
    } else if (!weight.equals(other.weight)) {
      return false;
    }
    if (token == null) {
      if (other.token != null) {
        return false;
      }
    } else if (!token.equals(other.token)) {
      return false;
    }
    if (expiresAt == null) {
      if (other.expiresAt != null) {
        return false;
      }
    } else if (!expiresAt.equals(other.expiresAt)) {
      return false;
    }
    if (createdAt == null) {
      if (other.createdAt != null) {
        return false;
      }
    } else if (!createdAt.equals(other.createdAt)) {
      return false;
    }
    if (mimeType == null) {
      if (other.mimeType != null) {
        return false;
      }
    } else if (!mimeType.equals(other.mimeType)) {
      return false;
    }
    if (locale == null) {
      if (other.locale != null) {
        return false;
      }
    } else if (!locale.equals(other.locale)) {
      return false;
    }
    if (errorCode == null) {
      if (other.errorCode != null) {
        return false;
      }
    } else if (!errorCode.equals(other.errorCode)) {
      return false;
    }
    if (message == null) {
      if (other.message != null) {
        return false;
      }
    } else if (!message.equals(other.message)) {
      return false;
    }
    // A null set of unknown fields and an empty one count as the same, so a parsed message with no
    // extra fields equals a freshly built one.
    if (unknownFields == null || unknownFields.isEmpty()) {
      return other.unknownFields == null || other.unknownFields.isEmpty();
    }
    return unknownFields.equals(other.unknownFields);
  }

  @Override
  public final int hashCode() {
    int result = 17;
    // Mixing in the class name makes messages of different classes with the same field values hash
    // differently.
    result = result * 31 + Bundle2.class.getName().hashCode();
    result = result * 31 + (version == null ? 0 : version.hashCode());
    result = result * 31 + ProtoUtil.arrayHash(headers);
    result = result * 31 + ProtoUtil.arrayHash(entries);
    result = result * 31 + (startTime == null ? 0 : startTime.hashCode());
    result = result * 31 + (endTime == null ? 0 : endTime.hashCode());
    result = result * 31 + (timestamp == null ? 0 : timestamp.hashCode());
    result = result * 31 + (lastModified == null ? 0 : lastModified.hashCode());
    result = result * 31 + (duration == null ? 0 : duration.hashCode());
    result = result * 31 + (host == null ? 0 : host.hashCode());
    result = result * 31 + (path == null ? 0 : path.hashCode());
    result = result * 31 + (httpMethod == null ? 0 : httpMethod.hashCode());
    result = result * 31 + (userAgent == null ? 0 : userAgent.hashCode());
    result = result * 31 + (statusCode == null ? 0 : statusCode.hashCode());
    result = result * 31 + (referer == null ? 0 : referer.hashCode());
    result = result * 31 + (remoteAddr == null ? 0 : remoteAddr.hashCode());
    result = result * 31 + (protocol == null ? 0 : protocol.hashCode());
    result = result * 31 + (bytesSent == null ? 0 : bytesSent.hashCode());
    result = result * 31 + (bytesReceived == null ? 0 : bytesReceived.hashCode());
    result = result * 31 + (sessionId == null ? 0 : sessionId.hashCode());
    result = result * 31 + (secure == null ? 0 : secure.hashCode());
    result = result * 31 + (contentType == null ? 0 : contentType.hashCode());
    result = result * 31 + (sizeLimit == null ? 0 : sizeLimit.hashCode());
    result = result * 31 + (priority == null ? 0 : priority.hashCode());
    result = result * 31 + (region == null ? 0 : region.hashCode());
    result = result * 31 + (zone == null ? 0 : zone.hashCode());
    result = result * 31 + (cacheable == null ? 0 : cacheable.hashCode());
    result = result * 31 + ProtoUtil.arrayHash(attributes);
    result = result * 31 + (label == null ? 0 : label.hashCode());
    result = result * 31 + (retries == null ? 0 : retries.hashCode());
    result = result * 31 + (port == null ? 0 : port.hashCode());
    result = result * 31 + (weight == null ? 0 : weight.hashCode());
    result = result * 31 + (token == null ? 0 : token.hashCode());
    result = result * 31 + (expiresAt == null ? 0 : expiresAt.hashCode());
    result = result * 31 + (createdAt == null ? 0 : createdAt.hashCode());
    result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
    result = result * 31 + (locale == null ? 0 : locale.hashCode());
    result = result * 31 + (errorCode == null ? 0 : errorCode.hashCode());
    result = result * 31 + (message == null ? 0 : message.hashCode());
    // Null and empty unknown fields hash the same, mirroring equals.
    result = result * 31 + (unknownFields == null || unknownFields.isEmpty() ? 0 : unknownFields.hashCode());
    return result;
  }
}
