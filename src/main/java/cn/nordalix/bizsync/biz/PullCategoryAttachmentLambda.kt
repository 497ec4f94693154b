/*
 * Fetches category attachments for one category class of a group. The index picks the class from
 * categoryClsList, and the port service supplies the last update time stored under portKey, group
 * id and class. PullCategoryAttachmentItemsLambda then saves the response and maps it to the
 * index.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.ObservableSource

internal class PullCategoryAttachmentLambda(
    private val categoryClsList: List<Int>,
    private val process: SyncBizCommonService.Process,
    private val portKey: String,
    private val groupId: Long
) : (Int) -> ObservableSource<*> {

    override fun invoke(index: Int): ObservableSource<*> {
        // An index outside categoryClsList throws IndexOutOfBoundsException before any request is
        // made.
        val categoryCls = categoryClsList[index]
        // Group id and class go in as strings, e.g. groupId 12 and class 3 become "12" and "3".
        val updatedSecond = SyncBizCommonService.Process.getHttpPortService(process).getUpdatedSecond(portKey, groupId.toString(), categoryCls.toString())
        return CommonBizHttpService.getInstance().getCategoryAttachmentList(groupId, categoryCls, updatedSecond, SyncBizCommonService.Process.getIoScheduler(process))
                .map(PullCategoryAttachmentItemsLambda(process, index))
                .toObservable()
    }
}
