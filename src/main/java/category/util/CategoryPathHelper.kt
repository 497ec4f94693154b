package category.util

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Category

object CategoryPathHelper {

    /**
     * 将 [Category] 的 [Category.path] 与 [Category.key] 组织起来，作为一个完整的 path 的 [List]
     * 例如：
     *      Category.path = "total_statistics/LEVEL1/LEVEL2/"
     *      Category.key = "LEVEL3"
     * 组织出来的 path 的 List = ["LEVEL1","LEVEL2","LEVEL3]
     *
     * @param category 要组织 path 的 [Category]
     */
    fun splitCategoryPath(category: Category): MutableList<String> {
        val categoryPath = category.path
        val paths = categoryPath.split("/")
            .filter { !TextUtils.isEmpty(it) }
            .toMutableList()
        val categoryKey = category.key
        paths.add(categoryKey)
        // Drops the leading segment, e.g. "total_statistics". When the path has no segments, the
        // key is kept alone: path "" and key "K" give ["K"].
        if (paths.size > 1) { // 去掉最前面的一段
            paths.removeAt(0)
        }
        return paths
    }

    /**
     * Names are joined with " ▸ " and no trailing arrow, so an empty list gives "".
     */
    fun joinCategoryNames(categories: List<Category>): String {
        val pathSb = StringBuilder()
        categories.forEachIndexed { index, category ->
            pathSb.append(category.name)
            if (index != categories.lastIndex) {
                // 不是最后一个元素，需要加箭头
                pathSb.append(" ▸ ")
            }
        }
        return pathSb.toString()
    }
}
