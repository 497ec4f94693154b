/*
 * Saves one page of category extras via the process's extra service and returns the index of its
 * category class.
 */
package cn.nordalix.bizsync.biz

internal class PullCategoryExtraItemsLambda(
    private val process: SyncBizCommonService.Process,
    private val index: Int
) : (List<*>) -> Int {

    override fun invoke(categoryExtras: List<*>): Int {
        SyncBizCommonService.Process.getCategoryExtraService(process).save(categoryExtras)
        return index
    }
}
