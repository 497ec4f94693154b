/*
 * Null-safe equality: two nulls are equal, otherwise object1.equals decides.
 */
package cn.nordalix.util.common;

public class ObjectUtil {
    public static boolean isEqual(Object object1, Object object2) {
        return object1 == null ? object2 == null : object1.equals(object2);
    }

}
