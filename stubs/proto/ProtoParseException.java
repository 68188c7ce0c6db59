/*
 * protobuf-nano's own parse exception extends IOException, so callers there must catch or declare
 * it.
 */
package proto;

/**
 * Stand-in for the protobuf-nano runtime's parse error, as the measurement copy calls it. It is
 * unchecked: the message base's writeTo and mergeFrom declare none, and the copies' overrides
 * declare this one.
 */
public class ProtoParseException extends RuntimeException {
    public ProtoParseException(String message) {
        super(message);
    }
}
