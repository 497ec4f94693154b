/*
 * Two mutable Boolean flags about a check item's records, both false by default.
 */
package cn.nordalix.norvodor.domain.biz

data class CheckItemRecordStatus (
    var hasRecord: Boolean = false,
    var isExistNeedUploadRecord: Boolean = false,
)
