/*
 * Sorts category necessary-log items by the number in the last dot-separated segment of their
 * order, breaking ties by comparing checkItem keys.
 */
package cn.nordalix.house.domain.comparator

import android.text.TextUtils
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import java.util.Comparator

class CategoryExtraComparator : Comparator<CategoryNecessaryLogVO> {

    override fun compare(lhs: CategoryNecessaryLogVO, rhs: CategoryNecessaryLogVO): Int {
        val lhsOrder = getOrder(lhs.order)
        val rhsOrder = getOrder(rhs.order)
        return if (lhsOrder == rhsOrder) {
            lhs.checkItem.key.compareTo(rhs.checkItem.key)
        } else {
            lhsOrder.compareTo(rhsOrder)
        }
    }

    private fun getOrder(order: String?): Int {
        // A null or empty order keeps 0, so it sorts before positive orders.
        var result = 0
        if (!TextUtils.isEmpty(order)) {
            // Uses the last dot-separated segment of the order as its number
            val tmps = order?.split("\\.".toRegex())?.toTypedArray()
            if (tmps != null && tmps.isNotEmpty()) {
                // For "1.2.10" the split gives [1, 2, 10], so the result is 10; "7" yields 7, and
                // a non-numeric segment makes toInt throw NumberFormatException.
                result = tmps[tmps.size - 1].toInt()
            } else if (order != null) {
                result = order.toInt()
            }
        }
        return result
    }
}
