/*
 * Wraps an area as an expandable tree node whose children are the given node list. It also carries
 * an expand status for an expandable text view and a flag for showing the row in a disabled color.
 * The node starts collapsed in the tree, while its text status starts expanded.
 */
package cn.nordalix.publicui.entity.bo.vo

import cn.nordalix.brirevio.db.dataobject.common.Area
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MultiAreaSection(var area: Area, var childList: List<BaseNode>?) : BaseExpandNode(), ExpandableStatusFix {
    override val childNode: MutableList<BaseNode>?
        get() = childList as MutableList<BaseNode>?

    override var status: StatusType = StatusType.STATUS_EXPAND
        get() = field
        set(status) {
            field = status
        }

    var isShowWithDisableColor: Boolean = true

    init {
        isExpanded = false
    }

    fun getPathShowLevel(): Int {
        // The level is one per id in the area's path; for example, a path of three ids gives level
        // 3.
        return area.pathIdsList.size
    }

    override fun toString(): String {
        return "MultiAreaSection(area=$area, childList=$childList, status=$status, isShowWithDisableColor=$isShowWithDisableColor)"
    }
}
