/*
 * Null-safe list helpers: batching a list into fixed-size chunks, an emptiness check, and joining
 * elements with a delimiter.
 */
package cn.nordalix.util.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

    /** 分割列表
     * 在需要分批处理大列表数据时使用该方法
     * @param patitionSize 分割每个集合的元素个数
     * @param totalList 待处理的集合
     * @return 返回多个部分集合的列表
     */
    public static <T> List<List<T>> partition(int patitionSize, List<T> totalList) {
        List<List<T>> resultsList = new ArrayList<>();
        if ((totalList == null) || (totalList.isEmpty())) return resultsList;
        int partitionCount = totalList.size();
        int toIndex = patitionSize;
        int fromIndex = 0;
        // patitionSize must be above zero, since both indexes advance only by it. Size 5 with
        // patitionSize 2 gives the ranges [0,2), [2,4) and [4,5), with the last one clamped to the
        // size.
        for (; fromIndex < partitionCount;) {
            if (toIndex > partitionCount) {
                toIndex = partitionCount;
            }
            // Each chunk is a subList view of totalList, not a copy, so structural changes to
            // totalList afterwards invalidate the chunks.
            resultsList.add(totalList.subList(fromIndex, toIndex));
            fromIndex = fromIndex + patitionSize;
            toIndex = toIndex + patitionSize;
        }
        return resultsList;
    }

    /** 判断List是否是空，支持null */
    static public boolean isEmpty(Collection list) {
        return (list == null || list.isEmpty());
    }

    /** 对集合元素进行拼接，连接各个元素 */
    public static String join(CharSequence delimiter, Iterable iterable) {
        String result = "";
        if (iterable == null) {
            return result;
        }
        // TextUtils.join uses each element's toString; an empty iterable gives "".
        result = TextUtils.join(delimiter, iterable);
        return result;
    }

}
