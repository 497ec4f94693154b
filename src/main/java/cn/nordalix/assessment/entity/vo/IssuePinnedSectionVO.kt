/*
 * Models one row of a pinned-section issue list: either a group header carrying a name or an item
 * carrying an AssessmentIssue. The constructor used fixes the item type, which a multi-type
 * adapter reads through itemType to choose the row layout.
 */
package cn.nordalix.assessment.entity.vo

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tabs.ItemTypeAdapter

class IssuePinnedSectionVO : MultiItemEntity {

    var name: String? = null

    var issue: AssessmentIssue? = null

    /**
     * Defaults to the issue-row type; each constructor sets it explicitly, so a header can never
     * be left as a secondary row.
     */
    private var mItemType: Int = ItemTypeAdapter.secondaryType

    // 分组的名字
    constructor(name: String) {
        this.name = name
        mItemType = ItemTypeAdapter.primaryType
    }

    override val itemType: Int get() {
       return mItemType
    }

    constructor(issue: AssessmentIssue) {
        this.issue = issue
        mItemType = ItemTypeAdapter.secondaryType
    }
}
