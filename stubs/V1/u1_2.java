package V1;

/**
 * Stand-in for the Google measurement SDK's Install Referrer service stub (obfuscated name
 * kept; nothing in the app reaches it).
 */
public final class u1_2 {
    public static int d;

    private u1_2() {
    }
}
