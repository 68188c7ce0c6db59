/*
 * Holds one upload bundle as a message whose scalar fields are boxed values and whose three
 * repeated fields hold Event, Section and Attribute messages, and turns it to and from a tagged
 * wire form. computeSerializedSize and writeTo visit the set fields in ascending field-number
 * order and skip nulls, so the counted size matches the bytes written. mergeFrom reads tags until
 * tag 0 or until parseUnknownField refuses one; scalar fields overwrite earlier values and
 * repeated fields append to existing arrays. equals and hashCode cover every field plus
 * unknownFields, treating null and empty unknownFields alike. The constructor gives the repeated
 * fields shared empty arrays, created lazily under ProtoUtil.lock.
 */
package analytics.internal;

import proto.ProtoParseException;

/**
 * One app's upload bundle: device, app and timing fields with the app's events, user properties
 * and audience memberships, as toDebugString in FilterEvaluator prints them.
 * Message with scalar fields kept as boxed values, so null can mean "not set" as distinct from
 * zero or false. It also has three repeated message fields. Size, write, parse, equals and
 * hashCode each list every field, so a new field has to be added to all five.
 */
public final class Bundle2 extends BaseMessage {
  public static volatile Bundle2[] cachedInstances;

  /**
   * Field 1, int32, tag 8; null means absent, and nothing is sized or written for it.
   */
  public Integer protocolVersion = null;

  /**
   * Field 2, tag 18. Each element is written as its own record, and null elements are skipped both
   * when sizing and when writing.
   */
  public Event[] events;

  /**
   * Field 3, tag 26, Section messages; handled the same way as events.
   */
  public Section[] userProperties;

  /**
   * Field 4, int64, tag 32.
   */
  public Long uploadTimestampMillis = null;

  public Long startTimestampMillis = null;

  public Long endTimestampMillis = null;

  /**
   * Field 26, tag 208. The class lists it next to the end timestamp, but that one is field 7, so
   * the declaration order here does not follow field numbers.
   */
  public Long previousBundleStartTimestampMillis = null;

  /**
   * Field 7, int64, tag 56.
   */
  public Long previousBundleEndTimestampMillis = null;

  public String platform = null;

  public String osVersion = null;

  public String deviceModel = null;

  public String userDefaultLanguage = null;

  public Integer timeZoneOffsetMinutes = null;

  public String appStore = null;

  public String appId = null;

  /**
   * Field 16, tag 130. Fields from 16 up have tags above 127, so each of their tags takes two
   * varint bytes.
   */
  public String appVersion = null;

  public Long gmpVersion = null;

  public Long uploadingGmpVersion = null;

  public String resettableDeviceId = null;

  /**
   * Field 20, bool, tag 160; sized as its tag plus a single value byte.
   */
  public Boolean limitedAdTracking = null;

  public String appInstanceId = null;

  public Long devCertHash = null;

  public Integer bundleSequentialIndex = null;

  public String healthMonitor = null;

  public String gmpAppId = null;

  /**
   * Field 28, bool, tag 224; no field 27 is read or written.
   */
  public Boolean serviceUpload = null;

  /**
   * Field 29, tag 234, Attribute messages; handled the same way as events.
   */
  public Attribute[] audienceMemberships;

  public String firebaseInstanceId = null;

  public Integer appVersionMajor = null;

  public Integer port = null;

  public Integer weight = null;

  public String deviceId = null;

  public Long configVersion = null;

  public Long androidId = null;

  public String dsId = null;

  public String locale = null;

  public Integer retryCounter = null;

  /**
   * Field 41, the highest number used, tag 330; no field 40 is read or written.
   */
  public String message = null;

  /**
   * Leaves every scalar null (unset) and points the three repeated fields at shared empty arrays,
   * so a fresh bundle sizes and writes to nothing beyond the base class's part.
   */
  public Bundle2() {
    // The outer null check skips the lock once the shared array exists. The inner check, done
    // under the lock, stops two racing threads from each creating one.
    if (Event.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Event.emptyItems == null) Event.emptyItems = new Event[] {};
      }
    }
    // All instances share one zero-length array, so events starts non-null and the size and write
    // loops run zero times. mergeFrom replaces it with a new array rather than writing into it.
    events = Event.emptyItems;
    if (Section.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Section.emptyItems == null) Section.emptyItems = new Section[] {};
      }
    }
    userProperties = Section.emptyItems;
    if (Attribute.emptyItems == null) {
      synchronized (ProtoUtil.lock) {
        if (Attribute.emptyItems == null) Attribute.emptyItems = new Attribute[] {};
      }
    }
    audienceMemberships = Attribute.emptyItems;
    // Starts with no unknown fields; equals and hashCode treat this null the same as an empty set.
    unknownFields = null;
    memoizedSize = -1;
  }

  /**
   * Sums the encoded length of every set field: a null scalar adds nothing, and each non-null
   * repeated element adds its tag, its length prefix and its body through computeMessageSize. This
   * method must visit exactly the fields writeTo writes, with the same field numbers and types, or
   * the size will not match the output.
   */
  @Override
  public final int computeSerializedSize() {
    // Starts from the base class's size; writeTo writes that part last through super.writeTo.
    int size = super.computeSerializedSize();
    if (protocolVersion != null) {
      size += ProtoWriter.computeInt32Size(1, protocolVersion);
    }
    // A null or empty array adds nothing. A null slot inside the array is also skipped, which
    // matches writeTo.
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        Event element = events[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(2, element);
        }
      }
    }
    if (userProperties != null && userProperties.length > 0) {
      for (int i = 0; i < userProperties.length; i++) {
        Section element = userProperties[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(3, element);
        }
      }
    }
    if (uploadTimestampMillis != null) {
      size += ProtoWriter.computeInt64Size(4, uploadTimestampMillis);
    }
    if (startTimestampMillis != null) {
      size += ProtoWriter.computeInt64Size(5, startTimestampMillis);
    }
    if (endTimestampMillis != null) {
      size += ProtoWriter.computeInt64Size(6, endTimestampMillis);
    }
    if (previousBundleEndTimestampMillis != null) {
      size += ProtoWriter.computeInt64Size(7, previousBundleEndTimestampMillis);
    }
    if (platform != null) {
      // The string helpers take the value first and the field number second, the reverse of the
      // int32 and int64 helpers.
      size += ProtoWriter.computeStringSize(platform, 8);
    }
    if (osVersion != null) {
      size += ProtoWriter.computeStringSize(osVersion, 9);
    }
    if (deviceModel != null) {
      size += ProtoWriter.computeStringSize(deviceModel, 10);
    }
    if (userDefaultLanguage != null) {
      size += ProtoWriter.computeStringSize(userDefaultLanguage, 11);
    }
    if (timeZoneOffsetMinutes != null) {
      size += ProtoWriter.computeInt32Size(12, timeZoneOffsetMinutes);
    }
    if (appStore != null) {
      size += ProtoWriter.computeStringSize(appStore, 13);
    }
    if (appId != null) {
      size += ProtoWriter.computeStringSize(appId, 14);
    }
    if (appVersion != null) {
      size += ProtoWriter.computeStringSize(appVersion, 16);
    }
    if (gmpVersion != null) {
      size += ProtoWriter.computeInt64Size(17, gmpVersion);
    }
    if (uploadingGmpVersion != null) {
      size += ProtoWriter.computeInt64Size(18, uploadingGmpVersion);
    }
    if (resettableDeviceId != null) {
      size += ProtoWriter.computeStringSize(resettableDeviceId, 19);
    }
    if (limitedAdTracking != null) {
      // A bool needs one value byte, so the total is the tag size plus one. Field 20's tag is 20
      // << 3 | 0 = 160, which takes two varint bytes, so this adds 3.
      size += ProtoWriter.computeTagSize(20);
      size++;
    }
    if (appInstanceId != null) {
      size += ProtoWriter.computeStringSize(appInstanceId, 21);
    }
    if (devCertHash != null) {
      size += ProtoWriter.computeInt64Size(22, devCertHash);
    }
    if (bundleSequentialIndex != null) {
      size += ProtoWriter.computeInt32Size(23, bundleSequentialIndex);
    }
    if (healthMonitor != null) {
      size += ProtoWriter.computeStringSize(healthMonitor, 24);
    }
    if (gmpAppId != null) {
      size += ProtoWriter.computeStringSize(gmpAppId, 25);
    }
    if (previousBundleStartTimestampMillis != null) {
      size += ProtoWriter.computeInt64Size(26, previousBundleStartTimestampMillis);
    }
    if (serviceUpload != null) {
      // Same rule as limitedAdTracking: field 28's tag is 224, two bytes, plus one value byte, so
      // this adds 3.
      size += ProtoWriter.computeTagSize(28);
      size++;
    }
    if (audienceMemberships != null && audienceMemberships.length > 0) {
      for (int i = 0; i < audienceMemberships.length; i++) {
        Attribute element = audienceMemberships[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(29, element);
        }
      }
    }
    if (firebaseInstanceId != null) {
      size += ProtoWriter.computeStringSize(firebaseInstanceId, 30);
    }
    if (appVersionMajor != null) {
      size += ProtoWriter.computeInt32Size(31, appVersionMajor);
    }
    if (port != null) {
      size += ProtoWriter.computeInt32Size(32, port);
    }
    if (weight != null) {
      size += ProtoWriter.computeInt32Size(33, weight);
    }
    if (deviceId != null) {
      size += ProtoWriter.computeStringSize(deviceId, 34);
    }
    if (configVersion != null) {
      size += ProtoWriter.computeInt64Size(35, configVersion);
    }
    if (androidId != null) {
      size += ProtoWriter.computeInt64Size(36, androidId);
    }
    if (dsId != null) {
      size += ProtoWriter.computeStringSize(dsId, 37);
    }
    if (locale != null) {
      size += ProtoWriter.computeStringSize(locale, 38);
    }
    if (retryCounter != null) {
      size += ProtoWriter.computeInt32Size(39, retryCounter);
    }
    // Field 41 is sized with tag 41 << 3 | 2 = 330, which takes two bytes, plus the string's
    // length prefix and contents.
    if (message != null) {
      size += ProtoWriter.computeStringSize(message, 41);
    }
    return size;
  }

  /**
   * Writes each set field in ascending field-number order, from 1 through 41, matching the fields
   * counted by computeSerializedSize. The caller's writer must have room for that many bytes.
   */
  @Override
  public final void writeTo(ProtoWriter output) throws ProtoParseException {
    if (protocolVersion != null) {
      // The boxed value is unboxed in this call, so the null check above is what keeps an unset
      // field from throwing a NullPointerException. The same holds for every scalar field below.
      output.writeInt32(1, protocolVersion);
    }
    if (events != null && events.length > 0) {
      for (int i = 0; i < events.length; i++) {
        Event element = events[i];
        if (element != null) {
          // Each element goes out as its own tag-2 record rather than one combined block. That is
          // why mergeFrom collects repeated elements one tag at a time.
          output.writeMessage(2, element);
        }
      }
    }
    if (userProperties != null && userProperties.length > 0) {
      for (int i = 0; i < userProperties.length; i++) {
        Section element = userProperties[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (uploadTimestampMillis != null) {
      output.writeInt64(4, uploadTimestampMillis);
    }
    if (startTimestampMillis != null) {
      output.writeInt64(5, startTimestampMillis);
    }
    if (endTimestampMillis != null) {
      output.writeInt64(6, endTimestampMillis);
    }
    if (previousBundleEndTimestampMillis != null) {
      output.writeInt64(7, previousBundleEndTimestampMillis);
    }
    if (platform != null) {
      output.writeString(platform, 8);
    }
    if (osVersion != null) {
      output.writeString(osVersion, 9);
    }
    if (deviceModel != null) {
      output.writeString(deviceModel, 10);
    }
    if (userDefaultLanguage != null) {
      output.writeString(userDefaultLanguage, 11);
    }
    if (timeZoneOffsetMinutes != null) {
      output.writeInt32(12, timeZoneOffsetMinutes);
    }
    if (appStore != null) {
      output.writeString(appStore, 13);
    }
    if (appId != null) {
      output.writeString(appId, 14);
    }
    if (appVersion != null) {
      output.writeString(appVersion, 16);
    }
    if (gmpVersion != null) {
      output.writeInt64(17, gmpVersion);
    }
    if (uploadingGmpVersion != null) {
      output.writeInt64(18, uploadingGmpVersion);
    }
    if (resettableDeviceId != null) {
      output.writeString(resettableDeviceId, 19);
    }
    if (limitedAdTracking != null) {
      // Only written when set, so an unset flag and false stay distinct on the wire: false is
      // written as a value byte of zero, and unset writes nothing.
      output.writeBool(20, limitedAdTracking);
    }
    if (appInstanceId != null) {
      output.writeString(appInstanceId, 21);
    }
    if (devCertHash != null) {
      output.writeInt64(22, devCertHash);
    }
    if (bundleSequentialIndex != null) {
      output.writeInt32(23, bundleSequentialIndex);
    }
    if (healthMonitor != null) {
      output.writeString(healthMonitor, 24);
    }
    if (gmpAppId != null) {
      output.writeString(gmpAppId, 25);
    }
    if (previousBundleStartTimestampMillis != null) {
      output.writeInt64(26, previousBundleStartTimestampMillis);
    }
    if (serviceUpload != null) {
      output.writeBool(28, serviceUpload);
    }
    if (audienceMemberships != null && audienceMemberships.length > 0) {
      for (int i = 0; i < audienceMemberships.length; i++) {
        Attribute element = audienceMemberships[i];
        if (element != null) {
          output.writeMessage(29, element);
        }
      }
    }
    if (firebaseInstanceId != null) {
      output.writeString(firebaseInstanceId, 30);
    }
    if (appVersionMajor != null) {
      output.writeInt32(31, appVersionMajor);
    }
    if (port != null) {
      output.writeInt32(32, port);
    }
    if (weight != null) {
      output.writeInt32(33, weight);
    }
    if (deviceId != null) {
      output.writeString(deviceId, 34);
    }
    if (configVersion != null) {
      output.writeInt64(35, configVersion);
    }
    if (androidId != null) {
      output.writeInt64(36, androidId);
    }
    if (dsId != null) {
      output.writeString(dsId, 37);
    }
    if (locale != null) {
      output.writeString(locale, 38);
    }
    if (retryCounter != null) {
      output.writeInt32(39, retryCounter);
    }
    if (message != null) {
      output.writeString(message, 41);
    }
    // The base class's part is written after every known field.
    super.writeTo(output);
  }

  /**
   * Each tag is the field number shifted left by three, ORed with the wire type. For example, 8 is
   * field 1 as a varint, and 18 is field 2 as a length-delimited message. Scalar cases overwrite
   * any earlier value, so the last occurrence wins. Repeated cases keep the existing elements and
   * add the new ones after them.
   */
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) throws ProtoParseException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 ends the input, and the object is returned with everything read so far.
        case 0: return this;
        default:
          // A tag with no case here goes to parseUnknownField. This includes any tag for field
          // numbers 15, 27 or 40, which no case handles. If parseUnknownField returns false,
          // parsing stops and returns the fields read up to that point.
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8:
          protocolVersion = input.readInt32();
          break;
        case 18: {
          // The loop below reads arrayLength messages into the slots after the existing ones.
          // Between elements, readTag consumes the repeated tag that precedes the next element.
          // The last element is read without a readTag, so the outer loop's readTag sees whatever
          // field follows. For example, with 2 existing events and a count of 3, the array has 5
          // slots: slots 2 and 3 are filled in the loop and slot 4 after it.
          int arrayLength = FieldCounter.countRepeated(input, 18);
          int valuesLength = events == null ? 0 : events.length;
          Event[] newValues = new Event[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(events, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Event();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Event();
          input.readMessage(newValues[newValues.length - 1]);
          events = newValues;
          break;
        }
        case 26: {
          // Same append-and-read steps as the events case, for tag 26 and Section. Existing user
          // properties stay at the front of the new array.
          int arrayLength = FieldCounter.countRepeated(input, 26);
          int valuesLength = userProperties == null ? 0 : userProperties.length;
          Section[] newValues = new Section[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(userProperties, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Section();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Section();
          input.readMessage(newValues[newValues.length - 1]);
          userProperties = newValues;
          break;
        }
        case 32:
          uploadTimestampMillis = input.readInt64();
          break;
        case 40:
          startTimestampMillis = input.readInt64();
          break;
        case 48:
          endTimestampMillis = input.readInt64();
          break;
        case 56:
          previousBundleEndTimestampMillis = input.readInt64();
          break;
        case 66:
          platform = input.readString();
          break;
        case 74:
          osVersion = input.readString();
          break;
        case 82:
          deviceModel = input.readString();
          break;
        case 90:
          userDefaultLanguage = input.readString();
          break;
        case 96:
          timeZoneOffsetMinutes = input.readInt32();
          break;
        case 106:
          appStore = input.readString();
          break;
        case 114:
          appId = input.readString();
          break;
        // Field 16 as a length-delimited field gives 16 << 3 | 2 = 130. The tag 122 for field 15
        // falls to the default case.
        case 130:
          appVersion = input.readString();
          break;
        case 136:
          gmpVersion = input.readInt64();
          break;
        case 144:
          uploadingGmpVersion = input.readInt64();
          break;
        case 154:
          resettableDeviceId = input.readString();
          break;
        // 20 << 3 | 0 = 160, a varint read as a bool.
        case 160:
          limitedAdTracking = input.readBool();
          break;
        case 170:
          appInstanceId = input.readString();
          break;
        case 176:
          devCertHash = input.readInt64();
          break;
        case 184:
          bundleSequentialIndex = input.readInt32();
          break;
        case 194:
          healthMonitor = input.readString();
          break;
        case 202:
          gmpAppId = input.readString();
          break;
        case 208:
          previousBundleStartTimestampMillis = input.readInt64();
          break;
        // 28 << 3 | 0 = 224. The tag 216 for field 27 falls to the default case.
        case 224:
          serviceUpload = input.readBool();
          break;
        case 234: {
          // Same append-and-read steps as the events case, for tag 234 (29 << 3 | 2) and
          // Attribute.
          int arrayLength = FieldCounter.countRepeated(input, 234);
          int valuesLength = audienceMemberships == null ? 0 : audienceMemberships.length;
          Attribute[] newValues = new Attribute[valuesLength + arrayLength];
          if (valuesLength != 0) {
            System.arraycopy(audienceMemberships, 0, newValues, 0, valuesLength);
          }
          for (int i = valuesLength; i < newValues.length - 1; i++) {
            newValues[i] = new Attribute();
            input.readMessage(newValues[i]);
            input.readTag();
          }
          newValues[newValues.length - 1] = new Attribute();
          input.readMessage(newValues[newValues.length - 1]);
          audienceMemberships = newValues;
          break;
        }
        case 242:
          firebaseInstanceId = input.readString();
          break;
        case 248:
          appVersionMajor = input.readInt32();
          break;
        case 256:
          port = input.readInt32();
          break;
        case 264:
          weight = input.readInt32();
          break;
        case 274:
          deviceId = input.readString();
          break;
        case 280:
          configVersion = input.readInt64();
          break;
        case 288:
          androidId = input.readInt64();
          break;
        case 298:
          dsId = input.readString();
          break;
        case 306:
          locale = input.readString();
          break;
        case 312:
          retryCounter = input.readInt32();
          break;
        // 41 << 3 | 2 = 330. The tag for field 40 falls to the default case.
        case 330:
          message = input.readString();
          break;
      }
    }
  }

  /**
   * Compares every field. A boxed scalar matches when both values are null or when equals holds,
   * and the repeated fields are compared through ProtoUtil.arrayEquals. Because the class is
   * final, the instanceof test admits only Bundle2 objects, and a null argument returns false. Any
   * change here needs a matching change in hashCode.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Bundle2)) {
      return false;
    }
    Bundle2 other = (Bundle2) o;
    // Null matches only null, so an unset field never equals one that is set to zero or an empty
    // string.
    if (protocolVersion == null) {
      if (other.protocolVersion != null) {
        return false;
      }
    } else if (!protocolVersion.equals(other.protocolVersion)) {
      return false;
    }
    // Element order matters to the comparison as far as arrayEquals checks positions, since
    // mergeFrom keeps elements in the order they were read.
    if (!ProtoUtil.arrayEquals(events, other.events)) {
      return false;
    }
    if (!ProtoUtil.arrayEquals(userProperties, other.userProperties)) {
      return false;
    }
    if (uploadTimestampMillis == null) {
      if (other.uploadTimestampMillis != null) {
        return false;
      }
    } else if (!uploadTimestampMillis.equals(other.uploadTimestampMillis)) {
      return false;
    }
    if (startTimestampMillis == null) {
      if (other.startTimestampMillis != null) {
        return false;
      }
    } else if (!startTimestampMillis.equals(other.startTimestampMillis)) {
      return false;
    }
    if (endTimestampMillis == null) {
      if (other.endTimestampMillis != null) {
        return false;
      }
    } else if (!endTimestampMillis.equals(other.endTimestampMillis)) {
      return false;
    }
    if (previousBundleStartTimestampMillis == null) {
      if (other.previousBundleStartTimestampMillis != null) {
        return false;
      }
    } else if (!previousBundleStartTimestampMillis.equals(other.previousBundleStartTimestampMillis)) {
      return false;
    }
    if (previousBundleEndTimestampMillis == null) {
      if (other.previousBundleEndTimestampMillis != null) {
        return false;
      }
    } else if (!previousBundleEndTimestampMillis.equals(other.previousBundleEndTimestampMillis)) {
      return false;
    }
    if (platform == null) {
      if (other.platform != null) {
        return false;
      }
    } else if (!platform.equals(other.platform)) {
      return false;
    }
    if (osVersion == null) {
      if (other.osVersion != null) {
        return false;
      }
    } else if (!osVersion.equals(other.osVersion)) {
      return false;
    }
    if (deviceModel == null) {
      if (other.deviceModel != null) {
        return false;
      }
    } else if (!deviceModel.equals(other.deviceModel)) {
      return false;
    }
    if (userDefaultLanguage == null) {
      if (other.userDefaultLanguage != null) {
        return false;
      }
    } else if (!userDefaultLanguage.equals(other.userDefaultLanguage)) {
      return false;
    }
    if (timeZoneOffsetMinutes == null) {
      if (other.timeZoneOffsetMinutes != null) {
        return false;
      }
    } else if (!timeZoneOffsetMinutes.equals(other.timeZoneOffsetMinutes)) {
      return false;
    }
    if (appStore == null) {
      if (other.appStore != null) {
        return false;
      }
    } else if (!appStore.equals(other.appStore)) {
      return false;
    }
    if (appId == null) {
      if (other.appId != null) {
        return false;
      }
    } else if (!appId.equals(other.appId)) {
      return false;
    }
    if (appVersion == null) {
      if (other.appVersion != null) {
        return false;
      }
    } else if (!appVersion.equals(other.appVersion)) {
      return false;
    }
    if (gmpVersion == null) {
      if (other.gmpVersion != null) {
        return false;
      }
    } else if (!gmpVersion.equals(other.gmpVersion)) {
      return false;
    }
    if (uploadingGmpVersion == null) {
      if (other.uploadingGmpVersion != null) {
        return false;
      }
    } else if (!uploadingGmpVersion.equals(other.uploadingGmpVersion)) {
      return false;
    }
    if (resettableDeviceId == null) {
      if (other.resettableDeviceId != null) {
        return false;
      }
    } else if (!resettableDeviceId.equals(other.resettableDeviceId)) {
      return false;
    }
    if (limitedAdTracking == null) {
      if (other.limitedAdTracking != null) {
        return false;
      }
    } else if (!limitedAdTracking.equals(other.limitedAdTracking)) {
      return false;
    }
    if (appInstanceId == null) {
      if (other.appInstanceId != null) {
        return false;
      }
    } else if (!appInstanceId.equals(other.appInstanceId)) {
      return false;
    }
    if (devCertHash == null) {
      if (other.devCertHash != null) {
        return false;
      }
    } else if (!devCertHash.equals(other.devCertHash)) {
      return false;
    }
    if (bundleSequentialIndex == null) {
      if (other.bundleSequentialIndex != null) {
        return false;
      }
    } else if (!bundleSequentialIndex.equals(other.bundleSequentialIndex)) {
      return false;
    }
    if (healthMonitor == null) {
      if (other.healthMonitor != null) {
        return false;
      }
    } else if (!healthMonitor.equals(other.healthMonitor)) {
      return false;
    }
    if (gmpAppId == null) {
      if (other.gmpAppId != null) {
        return false;
      }
    } else if (!gmpAppId.equals(other.gmpAppId)) {
      return false;
    }
    if (serviceUpload == null) {
      if (other.serviceUpload != null) {
        return false;
      }
    } else if (!serviceUpload.equals(other.serviceUpload)) {
      return false;
    }
    if (!ProtoUtil.arrayEquals(audienceMemberships, other.audienceMemberships)) {
      return false;
    }
    if (firebaseInstanceId == null) {
      if (other.firebaseInstanceId != null) {
        return false;
      }
    } else if (!firebaseInstanceId.equals(other.firebaseInstanceId)) {
      return false;
    }
    if (appVersionMajor == null) {
      if (other.appVersionMajor != null) {
        return false;
      }
    } else if (!appVersionMajor.equals(other.appVersionMajor)) {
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
    if (deviceId == null) {
      if (other.deviceId != null) {
        return false;
      }
    } else if (!deviceId.equals(other.deviceId)) {
      return false;
    }
    if (configVersion == null) {
      if (other.configVersion != null) {
        return false;
      }
    } else if (!configVersion.equals(other.configVersion)) {
      return false;
    }
    if (androidId == null) {
      if (other.androidId != null) {
        return false;
      }
    } else if (!androidId.equals(other.androidId)) {
      return false;
    }
    if (dsId == null) {
      if (other.dsId != null) {
        return false;
      }
    } else if (!dsId.equals(other.dsId)) {
      return false;
    }
    if (locale == null) {
      if (other.locale != null) {
        return false;
      }
    } else if (!locale.equals(other.locale)) {
      return false;
    }
    if (retryCounter == null) {
      if (other.retryCounter != null) {
        return false;
      }
    } else if (!retryCounter.equals(other.retryCounter)) {
      return false;
    }
    if (message == null) {
      if (other.message != null) {
        return false;
      }
    } else if (!message.equals(other.message)) {
      return false;
    }
    // Null and empty unknownFields count as equal, so a parsed message with no unknown fields can
    // equal a freshly built one.
    if (unknownFields == null || unknownFields.isEmpty()) {
      return other.unknownFields == null || other.unknownFields.isEmpty();
    }
    return unknownFields.equals(other.unknownFields);
  }

  /**
   * Starts at 17 and, for each part, multiplies the running value by 31 and adds that part's hash,
   * in int arithmetic that wraps on overflow. The class name goes first, then each field, with an
   * unset field adding 0. For example, with every field unset and no unknown fields, the second
   * step gives 17 * 31 + the class name's hash, and each later step only multiplies by 31.
   */
  @Override
  public final int hashCode() {
    int result = 17;
    result = result * 31 + Bundle2.class.getName().hashCode();
    result = result * 31 + (protocolVersion == null ? 0 : protocolVersion.hashCode());
    // Repeated fields go through ProtoUtil.arrayHash, the counterpart of the arrayEquals call used
    // in equals.
    result = result * 31 + ProtoUtil.arrayHash(events);
    result = result * 31 + ProtoUtil.arrayHash(userProperties);
    result = result * 31 + (uploadTimestampMillis == null ? 0 : uploadTimestampMillis.hashCode());
    result = result * 31 + (startTimestampMillis == null ? 0 : startTimestampMillis.hashCode());
    result = result * 31 + (endTimestampMillis == null ? 0 : endTimestampMillis.hashCode());
    result = result * 31 + (previousBundleStartTimestampMillis == null ? 0 : previousBundleStartTimestampMillis.hashCode());
    result = result * 31 + (previousBundleEndTimestampMillis == null ? 0 : previousBundleEndTimestampMillis.hashCode());
    result = result * 31 + (platform == null ? 0 : platform.hashCode());
    result = result * 31 + (osVersion == null ? 0 : osVersion.hashCode());
    result = result * 31 + (deviceModel == null ? 0 : deviceModel.hashCode());
    result = result * 31 + (userDefaultLanguage == null ? 0 : userDefaultLanguage.hashCode());
    result = result * 31 + (timeZoneOffsetMinutes == null ? 0 : timeZoneOffsetMinutes.hashCode());
    result = result * 31 + (appStore == null ? 0 : appStore.hashCode());
    result = result * 31 + (appId == null ? 0 : appId.hashCode());
    result = result * 31 + (appVersion == null ? 0 : appVersion.hashCode());
    result = result * 31 + (gmpVersion == null ? 0 : gmpVersion.hashCode());
    result = result * 31 + (uploadingGmpVersion == null ? 0 : uploadingGmpVersion.hashCode());
    result = result * 31 + (resettableDeviceId == null ? 0 : resettableDeviceId.hashCode());
    result = result * 31 + (limitedAdTracking == null ? 0 : limitedAdTracking.hashCode());
    result = result * 31 + (appInstanceId == null ? 0 : appInstanceId.hashCode());
    result = result * 31 + (devCertHash == null ? 0 : devCertHash.hashCode());
    result = result * 31 + (bundleSequentialIndex == null ? 0 : bundleSequentialIndex.hashCode());
    result = result * 31 + (healthMonitor == null ? 0 : healthMonitor.hashCode());
    result = result * 31 + (gmpAppId == null ? 0 : gmpAppId.hashCode());
    result = result * 31 + (serviceUpload == null ? 0 : serviceUpload.hashCode());
    result = result * 31 + ProtoUtil.arrayHash(audienceMemberships);
    result = result * 31 + (firebaseInstanceId == null ? 0 : firebaseInstanceId.hashCode());
    result = result * 31 + (appVersionMajor == null ? 0 : appVersionMajor.hashCode());
    result = result * 31 + (port == null ? 0 : port.hashCode());
    result = result * 31 + (weight == null ? 0 : weight.hashCode());
    result = result * 31 + (deviceId == null ? 0 : deviceId.hashCode());
    result = result * 31 + (configVersion == null ? 0 : configVersion.hashCode());
    result = result * 31 + (androidId == null ? 0 : androidId.hashCode());
    result = result * 31 + (dsId == null ? 0 : dsId.hashCode());
    result = result * 31 + (locale == null ? 0 : locale.hashCode());
    result = result * 31 + (retryCounter == null ? 0 : retryCounter.hashCode());
    result = result * 31 + (message == null ? 0 : message.hashCode());
    // Gives 0 for both null and empty unknownFields, matching equals, so messages that are equal
    // there also hash alike.
    result = result * 31 + (unknownFields == null || unknownFields.isEmpty() ? 0 : unknownFields.hashCode());
    return result;
  }
}
