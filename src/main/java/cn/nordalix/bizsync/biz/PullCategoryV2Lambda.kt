/*
 * Fetches V2 categories and check items for the category class at the given index. The update time
 * is looked up under a group key with a trailing underscore, and PullCategoryV2ItemsLambda saves
 * the result and emits the index.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource

internal class PullCategoryV2Lambda(
    private val categoryClsList: List<Int>,
    private val process: SyncBizCommonService.Process,
    private val portKey: String,
    private val groupId: Long
) : (Int) -> ObservableSource<*> {

    override fun invoke(index: Int): ObservableSource<*> {
        val categoryCls = categoryClsList[index]
        val updatedSecond = SyncBizCommonService.Process.getHttpPortService(process)
                .getUpdatedSecond(portKey, "$groupId".plus("_"), categoryCls.toString())
        // The fourth argument is always an empty string here.
        return CommonBizHttpService.getInstance().getCategoryAndCheckItemV2(groupId, categoryCls, updatedSecond, "",
                SyncBizCommonService.Process.getIoScheduler(process))
                .map(PullCategoryV2ItemsLambda(process, index))
                .toObservable()
    }
}
