package connection;

/**
 * Stand-in for the Play services connection tracker as the install-referrer code fetches it
 * before unbinding.
 */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }
}
