// Stand-in for the shrinker's outlined string concatenation helper, which the Lottie network
// cache copy in TaggedHolder calls to build a cache file name.
package text;

public final class Strings {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
