/*
 * Hands each emitted mark updates response to SyncDocumentService.Process.onMarkUpdatesResponse,
 * carrying an extra maxUpdateTime holder beyond the state the other update consumers share.
 */
package cn.nordalix.document.biz.sync

import cn.nordalix.document.entity.response.MarkUpdatesResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are the caller's own objects, so values the handler writes into them are seen by
 * whoever built this consumer.
 */
class MarkUpdatesConsumer(val updateCount: Ref.IntRef, val process: SyncDocumentService.Process, val pageIndex: Ref.IntRef, val requestId: String, val fetchTime: Long, val maxFetchTime: Ref.LongRef, val hasMore: Ref.BooleanRef, val maxUpdateTime: Ref.LongRef, val latch: CountDownLatch) : Consumer<Any> {

    override fun accept(markUpdatesResponse: Any) {
        SyncDocumentService.Process.onMarkUpdatesResponse(updateCount, process, pageIndex,
                requestId, fetchTime, maxFetchTime, hasMore, maxUpdateTime, latch, markUpdatesResponse as MarkUpdatesResponse)
    }

}
