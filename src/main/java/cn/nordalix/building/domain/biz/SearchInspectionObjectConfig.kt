/*
 * Mutable search settings for inspection objects: task and group ids, a keyword, and an optional
 * cancellation signal.
 */
package cn.nordalix.building.domain.biz

import android.os.CancellationSignal

class SearchInspectionObjectConfig {
    var taskId: Long = 0
    /**
     * 当前组id
     */
    var groupId: Long = 0
    var keyWord: String = ""

    /**
     * 可为空，用于中断当前查询
     */
    var cancellationSignal: CancellationSignal? = null
}
