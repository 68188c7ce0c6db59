// Stand-in for the Google Mobile Ads SDK's pairing of two values with the latch that a waiting
// thread counts down (nothing in the app reaches it).
package app.concurrent;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the Google Mobile Ads SDK's pairing of two values with the latch that a waiting
 * thread counts down (nothing in the app reaches it).
 */
public class LatchHelper {
    public final Object first;
    public final Object second;
    public final CountDownLatch latch;

    public LatchHelper(Object first, Object second, CountDownLatch latch) {
        this.first = first;
        this.second = second;
        this.latch = latch;
    }

    public static LatchHelper create(Object first, Object second, CountDownLatch latch) {
        return new LatchHelper(first, second, latch);
    }
}
