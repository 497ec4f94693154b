/*
 * Fetches category extras for the category class at the given index of categoryClsList. It asks
 * only for changes after the update time that the port service holds for portKey, group id and
 * class.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource

internal class PullCategoryExtraLambda(
    private val categoryClsList: List<Int>,
    private val process: SyncBizCommonService.Process,
    private val portKey: String,
    private val groupId: Long
) : (Int) -> ObservableSource<*> {

    override fun invoke(index: Int): ObservableSource<*> {
        // An index outside categoryClsList throws IndexOutOfBoundsException.
        val categoryCls = categoryClsList[index]
        val updatedSecond = SyncBizCommonService.Process.getHttpPortService(process)
                .getUpdatedSecond(portKey, groupId.toString(), categoryCls.toString())
        // The map step saves the list and emits the index rather than the data, so subscribers
        // only learn which class finished.
        return CommonBizHttpService.getInstance().pullCategoryExtra(groupId, categoryCls, updatedSecond, SyncBizCommonService.Process.getIoScheduler(process))
                .map(PullCategoryExtraItemsLambda(process, index))
                .toObservable()
    }
}
