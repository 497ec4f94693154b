/*
 * Coerces untyped Object values into a nullable Float or into lists of Integer, Long or String,
 * dropping anything that can't be converted instead of throwing. List input always yields a new
 * ArrayList. Any other input, including null, yields CollectionsKt.emptyList(), which is
 * read-only.
 */
package cn.nordalix.collaboration.biz.helper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ValueConverter {
    /**
     * Checks types in order. A Float is returned as is. Integer, Double, Long, Short and Byte are
     * cast to float. A String goes through toFloatOrNull, so "2.5" gives 2.5 and "abc" gives null.
     * A Boolean gives 1 or 0. Any other Number uses floatValue, and everything else gives null.
     */
    public static final Float toFloat(Object obj) {
        return obj == null ? null : obj instanceof Float ? (Float) obj : obj instanceof Integer ? Float.valueOf((float) ((Number) obj).intValue()) : obj instanceof Double ? Float.valueOf((float) ((Number) obj).doubleValue()) : obj instanceof Long ? Float.valueOf((float) ((Number) obj).longValue()) : obj instanceof Short ? Float.valueOf((float) ((Number) obj).shortValue()) : obj instanceof Byte ? Float.valueOf((float) ((Number) obj).byteValue()) : obj instanceof String ? StringsKt.toFloatOrNull((String) obj) : obj instanceof Boolean ? (((Boolean) obj).booleanValue() ? Float.valueOf(1F) : Float.valueOf(0F)) : obj instanceof Number ? Float.valueOf(((Number) obj).floatValue()) : (Float) null;
    }

    /**
     * Keeps Integers as they are. A Double is kept only if it has no fraction, so 3.0 gives 3 and
     * 3.5 is dropped. Any other Number is narrowed by intValue, so 2.7f gives 2. Nulls and
     * non-numbers are skipped.
     */
    public static final List<Integer> toIntegerList(Object obj) {
        List<Integer> list;
        if (obj instanceof List) {
            Iterable iterable = (Iterable) obj;
            list = new ArrayList<>();
            for (Object next : iterable) {
                // The remainder-by-1 test is the whole-number check. NaN and infinities give NaN
                // there, fail the comparison with 0.0, and are dropped.
                Integer value = next instanceof Integer ? (Integer) next : next instanceof Double ? (((Double) next).doubleValue() % ((double) 1) == 0.0d ? (int) ((Number) next).doubleValue() : null) : next instanceof Number ? ((Number) next).intValue() : null;
                if (value != null) {
                    list.add(value);
                }
            }
        } else {
            // The empty list returned here rejects add, unlike the ArrayList built for list input.
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Same rules as toIntegerList, widened to long. Longs are kept, whole Doubles are cast (4.0
     * gives 4L), and other Numbers such as Integer go through longValue.
     */
    public static final List<Long> toLongList(Object obj) {
        List<Long> list;
        if (obj instanceof List) {
            Iterable iterable = (Iterable) obj;
            list = new ArrayList<>();
            for (Object next : iterable) {
                Long value = next instanceof Long ? (Long) next : next instanceof Double ? (((Double) next).doubleValue() % ((double) 1) == 0.0d ? (long) ((Number) next).doubleValue() : null) : next instanceof Number ? (Long) Long.valueOf(((Number) next).longValue()) : null;
                if (value != null) {
                    list.add(value);
                }
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    /**
     * Keeps only String elements and does not turn numbers into text, so ["a", 1, null] gives
     * ["a"].
     */
    public static final List<String> toStringList(Object obj) {
        List<String> list;
        if (obj instanceof List) {
            Iterable iterable = (Iterable) obj;
            list = new ArrayList();
            for (Object next : iterable) {
                String str = next instanceof String ? (String) next : null;
                if (str != null) {
                    list.add(str);
                }
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }
}
