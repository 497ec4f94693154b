/*
 * Saves the categories and check items from one V2 category response. It then reports progress and
 * returns the index of the category class.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO

internal class PullCategoryV2ItemsLambda(
    private val process: SyncBizCommonService.Process,
    private val index: Int
) : (CategoryAndCheckItemDTO) -> Int {

    override fun invoke(dto: CategoryAndCheckItemDTO): Int {
        SyncBizCommonService.Process.getCategoryBaseService(process).save(dto.categories)
        SyncBizCommonService.Process.getCheckItemService(process).save(dto.checkItems)
        // Reached only if both saves return without throwing, so progress counts completed saves.
        SyncBizCommonService.Process.reportProgress(process, 2)
        return index
    }
}
