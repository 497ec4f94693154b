package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tabs.h_2

class IssuePinnedSectionVO : MultiItemEntity {

    var name: String? = null    //section名
    var pollingIssue: PollingIssue? = null

    private var mItemType: Int

    /**
     * The later assignment overwrites the earlier one: a named section reports h_2.D.b(), an issue
     * row h_2.D.a().
     */
    constructor(name: String) {
        this.mItemType = h_2.D.a()
        this.name = name
        this.mItemType = h_2.D.b()
    }

    constructor(pollingIssue: PollingIssue) {
        this.mItemType = h_2.D.a()
        this.pollingIssue = pollingIssue
        this.mItemType = h_2.D.a()
    }

    override val itemType: Int get() {
        return mItemType
    }
}
