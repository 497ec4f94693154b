/*
 * Adapts an RxJava Consumer so that each emitted issue-log page goes to
 * SyncBuildingIssueService.Process.onIssueLogPage, along with the group, project, paging flags,
 * last-log-id holder, failure flag and latch.
 */
package cn.nordalix.building.biz.sync.service.building

import cn.nordalix.building.domain.response.IssueLogResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class IssueLogConsumer(
    val countRef: Ref.IntRef, val process: SyncBuildingIssueService.Process, val groupId: Long,
    val hasMore: Boolean, val flag: Boolean?, val projectId: Long, val lastLogIdRef: Ref.LongRef,
    val taskName: String, val failedRef: Ref.BooleanRef, val latch: CountDownLatch
) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws ClassCastException on any other payload type; flag is nullable and is
        // passed on unchanged.
        SyncBuildingIssueService.Process.onIssueLogPage(countRef, process, groupId, hasMore, flag, projectId, lastLogIdRef, taskName, failedRef, latch, t as IssueLogResponse)
    }
}
