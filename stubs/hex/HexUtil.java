package hex;

/**
 * Stands for the private hex tables of Glide's Util, which app.alive.util.WebViewBridge uses to
 * spell a SHA-256 digest: the sixteen lower-case digits and a shared 64-char buffer.
 */
public final class HexUtil {
    public static final char[] digits = "0123456789abcdef".toCharArray();
    public static final char[] buffer = new char[64];

    private HexUtil() {
    }
}
