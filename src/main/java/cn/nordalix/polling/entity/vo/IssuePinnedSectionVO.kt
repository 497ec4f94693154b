package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import com.chad.library.adapter.base.entity.MultiItemEntity
import app.tabs.ItemTypeAdapter

class IssuePinnedSectionVO : MultiItemEntity {

    var name: String? = null    //section名
    var pollingIssue: PollingIssue? = null

    private var mItemType: Int

    /**
     * The later assignment overwrites the earlier one: a named section reports the primary type, an
     * issue row the secondary type.
     */
    constructor(name: String) {
        this.mItemType = ItemTypeAdapter.secondaryType
        this.name = name
        this.mItemType = ItemTypeAdapter.primaryType
    }

    constructor(pollingIssue: PollingIssue) {
        this.mItemType = ItemTypeAdapter.secondaryType
        this.pollingIssue = pollingIssue
        this.mItemType = ItemTypeAdapter.secondaryType
    }

    override val itemType: Int get() {
        return mItemType
    }
}
