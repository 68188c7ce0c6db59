package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's uploaded audience membership message: the audience
 * id (field 1), whether it is new (2), and the current (3) and previous (4) audience data.
 */
public final class Attribute extends BaseMessage {
    public static volatile Attribute[] emptyItems;
    public Integer audienceId;
    public Boolean newAudience;
    public AudienceData currentData;
    public AudienceData previousData;

    public Attribute() {
        this.audienceId = null;
        this.newAudience = null;
        this.currentData = null;
        this.previousData = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (audienceId != null) {
            size += ProtoWriter.computeInt32Size(1, audienceId);
        }
        if (newAudience != null) {
            // tag byte plus one byte
            size += ProtoWriter.computeTagSize(2) + 1;
        }
        if (currentData != null) {
            size += ProtoWriter.computeMessageSize(3, currentData);
        }
        if (previousData != null) {
            size += ProtoWriter.computeMessageSize(4, previousData);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (audienceId != null) {
            output.writeInt32(1, audienceId);
        }
        if (newAudience != null) {
            output.writeBool(2, newAudience);
        }
        if (currentData != null) {
            output.writeMessage(3, currentData);
        }
        if (previousData != null) {
            output.writeMessage(4, previousData);
        }
        super.writeTo(output);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    audienceId = input.readInt32();
                    break;
                case 16:
                    newAudience = input.readBool();
                    break;
                case 26:
                    if (currentData == null) {
                        currentData = new AudienceData();
                    }
                    input.readMessage(currentData);
                    break;
                case 34:
                    if (previousData == null) {
                        previousData = new AudienceData();
                    }
                    input.readMessage(previousData);
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
