/*
 * Forwards each item from an RxJava stream to SyncBuildingIssueService.Process.onAttachmentPage,
 * together with the project id, service name, paging and count holders, failure flag and latch
 * given at construction.
 */
package cn.nordalix.building.biz.sync.service.building

import cn.nordalix.building.domain.response.IssueAttachmentResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class IssueAttachmentConsumer(
    val process: SyncBuildingIssueService.Process, val projectId: Long,
    val pageCountRef: Ref.IntRef, val totalCountRef: Ref.IntRef, val lastIdRef: Ref.LongRef,
    val serviceName: String, val failedRef: Ref.BooleanRef, val latch: CountDownLatch
) : Consumer<Any> {
    override fun accept(t: Any) {
        // The cast throws ClassCastException if the stream emits anything other than an
        // IssueAttachmentResponse; the Ref holders are mutable boxes, so the constructor's caller
        // and the handler work on the same counter and flag objects.
        SyncBuildingIssueService.Process.onAttachmentPage(process, projectId, pageCountRef, totalCountRef, lastIdRef, serviceName, failedRef, latch, t as IssueAttachmentResponse)
    }
}
