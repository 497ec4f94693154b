/*
 * Groups notices under one module app id, keeping its latest notice, filter module and a count
 * that starts at zero.
 */
package cn.nordalix.combine.entity

import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice

class NoticeClassify(
        val moduleAppId: Long,
        val lastNotice: CombineNotice,
        val noticeModuleVO: NoticeModuleVO) {
    var noticeCount: Long = 0
}
