/*
 * Requests one page of a project's fixing presets. It reads lastId and timestamp from shared
 * holders each time it runs.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullFixingPresetLambda(
    private val projectId: Long,
    private val lastId: Ref.IntRef,
    private val timestamp: Ref.LongRef
) : (Int) -> ObservableSource<*> {

    override fun invoke(it: Int): ObservableSource<*> {
        // The argument order here is lastId before timestamp, unlike the holders' order in the
        // constructor.
        return CommonBizHttpService.getInstance().getFixingPreset(projectId, lastId.element, timestamp.element).toObservable()
    }
}
