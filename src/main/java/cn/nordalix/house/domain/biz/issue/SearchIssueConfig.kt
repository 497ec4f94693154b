/*
 * Mutable settings for one issue search; cancellationSignal must be assigned before it is read.
 */
package cn.nordalix.house.domain.biz.issue

import android.os.CancellationSignal

class SearchIssueConfig() {
    var projectId: Long = 0
    lateinit var cancellationSignal: CancellationSignal
    var taskIds: List<Long> = emptyList()
    val texts = mutableListOf<String>()
    var target = 0
}
