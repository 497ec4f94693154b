package cn.nordalix.lorrovex.domain.bo

import com.ctetin.expandabletextviewlibrary.app.StatusType
import expandable.ExpandableNode
import node.CategoryItemNode
import node.ExpandableSection

/**
 * Both task sections are nullable, so a row may carry either one.
 */
class MultiPosterTaskSection(
    var posterGroupTask: PosterGroupTaskSection?,
    var posterTask: PosterTaskSection?,
    var isLastTask: Boolean,
    var childList: MutableList<CategoryItemNode>?
) : ExpandableSection(), ExpandableNode {
    override var status: StatusType = StatusType.STATUS_EXPAND

    /**
     * Starts collapsed even though status defaults to expanded; the two flags are set separately.
     */
    init {
        isExpanded = false
    }

    override fun getChildNode(): MutableList<CategoryItemNode>? {
        return childList
    }
}
