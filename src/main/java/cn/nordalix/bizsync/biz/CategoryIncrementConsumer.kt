/*
 * An RxJava Consumer that takes each CategoryIncrementListResponse it receives and passes it to
 * SyncBizCommonService.Process.invokeCategoryIncrementHandler, together with the process, counter,
 * names, project id, latches and failure flag captured at construction.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.entity.response.CategoryIncrementListResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * 问题类型-增量管理
 */
class CategoryIncrementConsumer(val process: SyncBizCommonService.Process, val counter: Ref.IntRef, val taskName: String, val serviceName: String, val projectId: Int?, val fetchLatch: CountDownLatch, val hasFailed: Ref.BooleanRef, val doneLatch: CountDownLatch) : Consumer<CategoryIncrementListResponse> {
    override fun accept(t: CategoryIncrementListResponse) {
        SyncBizCommonService.Process.invokeCategoryIncrementHandler(process, counter, taskName, serviceName, projectId, fetchLatch, hasFailed, doneLatch, t)
    }
}
