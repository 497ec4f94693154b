/*
 * Hands each emitted file updates response, with the sync state captured at construction, to
 * SyncDocumentService.Process.onFileUpdatesResponse.
 */
package cn.nordalix.document.biz.sync

import cn.nordalix.document.entity.response.FileUpdatesResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Unlike the other two update consumers, fetchTime comes before pageIndex here, so positional
 * callers must follow this order.
 */
class FileUpdatesConsumer(val updateCount: Ref.IntRef, val process: SyncDocumentService.Process, val fetchTime: Long, val pageIndex: Ref.IntRef, val requestId: String, val maxFetchTime: Ref.LongRef, val hasMore: Ref.BooleanRef, val latch: CountDownLatch) : Consumer<Any> {

    override fun accept(fileUpdatesResponse: Any) {
        SyncDocumentService.Process.onFileUpdatesResponse(updateCount, process, fetchTime, pageIndex,
                requestId, maxFetchTime, hasMore, latch, fileUpdatesResponse as FileUpdatesResponse)
    }
    
}
