/*
 * Saves the categories and check items from one category response. It then reports progress and
 * returns the class index it was built with.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO

internal class PullCategoryItemsLambda(
    private val process: SyncBizCommonService.Process,
    private val index: Int
) : (CategoryAndCheckItemDTO) -> Int {

    override fun invoke(dto: CategoryAndCheckItemDTO): Int {
        SyncBizCommonService.Process.getCategoryBaseService(process).save(dto.categories)
        SyncBizCommonService.Process.getCheckItemService(process).save(dto.checkItems)
        // Progress is reported only after both saves return; an exception from either save skips
        // the report and the return.
        SyncBizCommonService.Process.reportProgress(process, 2)
        return index
    }
}
