/*
 * Requests one page of entity append increments for a group and system. The timestamp stays fixed,
 * while lastId is read from a shared holder at each call.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullEntityAppendListLambda(
    private val groupId: Long,
    private val timestamp: Long,
    private val lastId: Ref.IntRef,
    private val system: Int
) : (Int) -> ObservableSource<*> {

    override fun invoke(it: Int): ObservableSource<*> {
        // The Int argument is ignored; the caller advances paging by changing lastId.element.
        return CommonBizHttpService.getInstance().getEntityAppendIncrementList(groupId, timestamp, lastId.element, system).toObservable()
    }
}
