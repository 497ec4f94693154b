/*
 * Sort choices passed to DocumentFileService.queryFilesByOrder; getEntries returns them as a list
 * in declaration order, NONE first.
 */
package cn.nordalix.document.entity.enumeration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderByEnum {
    NONE, // 无排序
    UPDATE_AT_ASC, // 按照更新时间升序
    UPDATE_AT_DESC, // 按照更新时间降序
    NAME_ASC, // 按照文件名升序
    NAME_DESC; // 按照文件名降序

    private static final EnumEntries<OrderByEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OrderByEnum> getEntries() {
        return $ENTRIES;
    }
}
