/*
 * Wraps a category or check-item node so the expandable text view library can track its expand
 * state, which starts expanded.
 */
package cn.nordalix.brirevio.entity.biz

import com.ctetin.expandabletextviewlibrary.app.StatusType

import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix

class CascadeCategoryCheckItemSection(
    categoryCheckItem: CategoryCheckItemNode
) : ExpandableStatusFix {

    override var status: StatusType = StatusType.STATUS_EXPAND

    var categoryCheckItem = categoryCheckItem
}
