/*
 * Hands each item from an RxJava stream to SyncBuildingIssueService.Process.onRolePage, together
 * with the count and last-id holders, the failure flag and the latch captured at construction.
 */
package cn.nordalix.building.biz.sync.service.building

import cn.nordalix.building.domain.response.IssueRoleResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class IssueRoleConsumer(
    val countRef: Ref.IntRef, val lastIdRef: Ref.LongRef,
    val process: SyncBuildingIssueService.Process, val serviceName: String, val projectId: Long,
    val failedRef: Ref.BooleanRef, val latch: CountDownLatch
) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws ClassCastException if the item is not an IssueRoleResponse.
        SyncBuildingIssueService.Process.onRolePage(countRef, lastIdRef, process, serviceName, projectId, failedRef, latch, t as IssueRoleResponse)
    }
}
