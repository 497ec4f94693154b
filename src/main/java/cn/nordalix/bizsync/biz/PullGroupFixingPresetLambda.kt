/*
 * Requests one page of group fixing presets for a category class. The current timestamp and lastId
 * are read from shared holders, and the page size is fixed at construction.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullGroupFixingPresetLambda(
    private val group_id: Long,
    private val categoryCls: Int,
    private val timestamp: Ref.LongRef,
    private val lastId: Ref.IntRef,
    private val pageSize: Long
) : (Int) -> ObservableSource<*> {

    override fun invoke(it: Int): ObservableSource<*> {
        // The Int argument is ignored; each call sends whatever values the holders contain at that
        // moment.
        return CommonBizHttpService.getInstance().pullGroupFixPreset(group_id, categoryCls, timestamp.element, lastId.element, pageSize).toObservable()
    }
}
