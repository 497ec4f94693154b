/*
 * Offers a static method whose body is empty.
 */
package cn.nordalix.bizbase.util;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
