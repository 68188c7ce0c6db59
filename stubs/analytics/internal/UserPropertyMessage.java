package analytics.internal;

/**
 * Stand-in for the Google measurement SDK's config message for a user property filter set of the remote config. Its fields are not read
 * here, so all of them are kept as unknown fields and written back unchanged.
 */
public final class UserPropertyMessage extends BaseMessage {
    public static volatile UserPropertyMessage[] cachedInstances;

    public UserPropertyMessage() {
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
