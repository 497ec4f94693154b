package cn.nordalix.brirevio.entity.biz

import com.ctetin.expandabletextviewlibrary.app.StatusType

import expand.ExpandableItem

class CascadeCategoryCheckItemSection(
    categoryCheckItem: CategoryCheckItemNode
) : ExpandableItem {

    /**
     * New sections start expanded until status is changed.
     */
    override var status: StatusType = StatusType.STATUS_EXPAND

    var categoryCheckItem = categoryCheckItem
}
