/*
 * Compares collections by size and c1.containsAll(c2), so counts of duplicates aren't checked:
 * [a,a,b] and [a,b,b] match.
 */
package cn.nordalix.util.common;

import java.util.Collection;

public class CollectionUtil {

    public static boolean containsSameElements(Collection<?> c1,
            Collection<?> c2) {
        if (c1 == c2) {
            return true;
        }
        if (c1 == null || c2 == null) {
            return false;
        }
        if (c1.size() != c2.size()) {
            return false;
        }
        return c1.containsAll(c2);
    }
}
