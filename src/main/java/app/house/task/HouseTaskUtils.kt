/*
 * Adds two computed properties to HouseTask: an overdue check against server-calibrated time, and
 * the task's root categories loaded through a router-resolved service and sorted. Both are
 * recomputed on every read; nothing is cached.
 */
package app.house.task

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.util.common.TimeUtils
import comparator.CategoryComparator
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

/**
 * A null plan_end_on is never overdue; otherwise the end-of-day millis of plan_end_on is compared
 * with the calibrated server time.
 */
internal val HouseTask.isOverdue: Boolean
    get() = plan_end_on != null && TimeUtils.endOfDayMillis(plan_end_on!!) < ServerTimeHelper.getCalibratedTimeMillis()

internal val HouseTask.sortedCategoryList: List<Category>
    get() {
        val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        val condition = CategoryFilterCondition()
        condition.categoryKeyList = listOf(root_category_key)

        val categoryList = categoryService.queryCategories(condition)
        // Collections.sort reorders the returned list in place, so queryCategories has to hand
        // back a mutable list.
        Collections.sort(categoryList, CategoryComparator())
        return categoryList
    }
