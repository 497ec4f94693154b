/*
 * Builds the request for one page of a project's area units. It reads the paging timestamp and
 * last id from shared holders each time it is invoked.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullAreaUnitListLambda(
    private val projectId: Long,
    private val timestamp: Ref.LongRef,
    private val lastId: Ref.LongRef
) : (Int) -> ObservableSource<*> {

    override fun invoke(it: Int): ObservableSource<*> {
        // The Int argument is ignored, so only the current timestamp and lastId values choose the
        // page.
        return CommonBizHttpService.getInstance().getAreaUnitList(projectId, timestamp.element, lastId.element).toObservable()
    }
}
