package connection;

/**
 * Stand-in for the Play services connection result: an error code (0 is success) and a
 * message.
 */
public class ConnectionStatus {
    public static final int SERVICE_MISSING = 1;
    public final int errorCode;
    public final String message;

    public ConnectionStatus(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
