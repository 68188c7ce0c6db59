package errors;

/**
 * Stand-in for the protobuf-nano runtime's parse error (one of the four names the measurement
 * copy uses for it). It is unchecked: the copies declare different ones on overrides of the same
 * methods, which only compiles for unchecked exceptions.
 */
public class ProtoParseException extends RuntimeException {
    public ProtoParseException(String message) {
        super(message);
    }
}
