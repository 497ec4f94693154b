/*
 * Wraps either a header string or a CollaborationIssueLog as one row of a multi-type list; each
 * constructor fills one field and sets itemType to 1 for a header or 2 for a log entry.
 */
package cn.nordalix.collaboration.entity.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog

class IssueLogSection : MultiItemEntity {
    private var mItemType: Int = 0

    var issueLog: CollaborationIssueLog? = null
    var header: String? = null

    override val itemType: Int get() {
        return mItemType
    }

    // 2 marks a log entry
    constructor(issueLog: CollaborationIssueLog) {
        this.issueLog = issueLog
        this.mItemType = 2
    }

    // 1 marks a header
    constructor(header: String) {
        this.header = header
        this.mItemType = 1
    }
}
