/*
 * Wraps either a poster group task or a single poster task as an expandable list node, with its
 * children taken from childList. It also carries a separate expand status for text.
 */
package cn.nordalix.lorrovex.domain.bo

import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MultiPosterTaskSection(
    var posterGroupTask: PosterGroupTaskSection?,
    var posterTask: PosterTaskSection?,
    var isLastTask: Boolean,
    var childList: MutableList<BaseNode>?
) : BaseExpandNode(), ExpandableStatusFix {
    /**
     * The text starts expanded while the node itself starts collapsed. The two states are tracked
     * independently.
     */
    override var status: StatusType = StatusType.STATUS_EXPAND

    init {
        isExpanded = false
    }

    override val childNode: MutableList<BaseNode>? get() {
        return childList as MutableList<BaseNode>?
    }
}
