/*
 * Wraps either a poster group header or a single poster task as one node of an expandable tree
 * list, holding its child nodes and a flag that marks the last task of its group.
 */
package cn.nordalix.prirerio.domain.bo

import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MultiPosterTaskSection(
        var posterGroupTask: PosterGroupTaskSection?,
        var posterTask: PosterTaskSection?,
        // 该属性用于标识多项任务列表中所对应分组最后一个任务项
        var isLastTask: Boolean,
        var childList: List<BaseNode>?): BaseExpandNode(), ExpandableStatusFix {

    /**
     * item状态
     */
    override var status: StatusType = StatusType.STATUS_EXPAND

    /**
     * 子节点列表
     */
    override val childNode: MutableList<BaseNode>?
        get() = childList as MutableList<BaseNode>?

    init {
        // Nodes start collapsed, so their children stay hidden until the node is expanded.
        this.isExpanded = false
    }
}
