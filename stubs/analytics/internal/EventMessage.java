package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's config message for an event filter set of the remote config. Its fields are not read
 * here, so all of them are kept as unknown fields and written back unchanged.
 */
public final class EventMessage extends BaseMessage {
    public static volatile EventMessage[] cachedInstances;

    public EventMessage() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
