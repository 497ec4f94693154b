/*
 * Fetches categories and check items for the category class at the given index. It uses the update
 * time stored by the port service under portKey, group id and class. PullCategoryItemsLambda saves
 * the result, and the stream emits the index.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource

internal class PullCategoryLambda(
    private val categoryClsList: List<Int>,
    private val process: SyncBizCommonService.Process,
    private val portKey: String,
    private val groupId: Long
) : (Int) -> ObservableSource<*> {

    override fun invoke(index: Int): ObservableSource<*> {
        // An index outside categoryClsList throws IndexOutOfBoundsException.
        val categoryCls = categoryClsList[index]
        val updatedSecond = SyncBizCommonService.Process.getHttpPortService(process).getUpdatedSecond(portKey, groupId.toString(), categoryCls.toString())
        // The fourth argument is always passed as 0L here.
        return CommonBizHttpService.getInstance().getCategoryAndCheckItem(groupId, categoryCls, updatedSecond, 0L, SyncBizCommonService.Process.getIoScheduler(process))
                .map(PullCategoryItemsLambda(process, index) )
                .toObservable()
    }
}
