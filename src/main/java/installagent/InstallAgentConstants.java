package installagent;

/**
 * Version of the install agent interface the app was built against.
 */
public final class InstallAgentConstants {
    public static int version;
}
