/*
 * Requests one page of category label mappings for a group and system. The timestamp is fixed when
 * the object is built, while lastId is read from its shared holder on each invocation.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullCategoryLabelMappingListLambda(
    private val groupId: Long,
    private val timestamp: Long,
    private val lastId: Ref.IntRef,
    private val system: Int
) : (Int) -> ObservableSource<*> {

    override fun invoke(it: Int): ObservableSource<*> {
        // The Int argument is ignored; successive pages differ only when the caller updates lastId
        // between calls.
        return CommonBizHttpService.getInstance().getCategoryLabelMappingList(groupId, timestamp, lastId.element, system).toObservable()
    }
}
