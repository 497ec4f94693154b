package server;

import static org.junit.Assert.assertTrue;

import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test glue: the app's calls to the stand-in server answer on other threads and come back through
 * the main looper, so a test runs that looper until what it waits for is there (60 s at most: on a
 * machine busy with other test runs a login alone took over 20 s).
 */
public final class Await {

    private Await() {
    }

    /** The first non-null value of answer. */
    public static <T> T await(Supplier<T> answer) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T value = answer.get();
            if (value != null) {
                return value;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
