/*
 * Hands each emitted extend-resource updates response to
 * SyncDocumentService.Process.onExtendResourceUpdatesResponse, together with the paging counters,
 * fetch times, more-pages flag and latch captured at construction.
 */
package cn.nordalix.document.biz.sync

import cn.nordalix.document.entity.response.ExtendResourceUpdatesResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ExtendResourceUpdatesConsumer(val updateCount: Ref.IntRef, val process: SyncDocumentService.Process, val pageIndex: Ref.IntRef, val requestId: String, val fetchTime: Long, val maxFetchTime: Ref.LongRef, val hasMore: Ref.BooleanRef, val latch: CountDownLatch) : Consumer<Any> {

    override fun accept(markUpdatesResponse: Any) {
        // The unchecked cast throws ClassCastException if the stream emits anything other than an
        // ExtendResourceUpdatesResponse.
        SyncDocumentService.Process.onExtendResourceUpdatesResponse(updateCount, process, pageIndex,
                requestId, fetchTime, maxFetchTime, hasMore, latch, markUpdatesResponse as ExtendResourceUpdatesResponse)
    }

}
