/*
 * Stores one downloaded page of category attachments through the process's attachment service. It
 * then passes on the index of the category class the page belongs to.
 */
package cn.nordalix.bizsync.biz

internal class PullCategoryAttachmentItemsLambda(
    private val process: SyncBizCommonService.Process,
    private val index: Int
) : (List<*>) -> Int {

    override fun invoke(categoryAttachments: List<*>): Int {
        SyncBizCommonService.Process.getCategoryAttachmentService(process).save(categoryAttachments)
        SyncBizCommonService.Process.getCategoryAttachmentService(process).saveAll(categoryAttachments)
        // This index is what PullCategoryAttachmentLambda's map step emits in place of the data.
        return index
    }
}
