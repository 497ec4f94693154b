package category

import cn.nordalix.brirevio.helper.ModulePermissionHelper

object CategoryClsUtil {
    /**
     * Tasks of the household acceptance classes (26, 28, 30, 31) pick their area on the area tree
     * screen; the other task classes pick a sub-area of the plan from a list.
     */
    @JvmStatic
    fun needTreeAreaSelect(categoryCls: Int): Boolean {
        return ModulePermissionHelper.getSpecialModuleCodes().contains(categoryCls)
    }
}
