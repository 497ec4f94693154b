/*
 * List entry for a sectioned issue list: the name constructor makes a primaryType header row, the
 * RoutingIssue constructor a secondaryType row.
 */
package cn.nordalix.routing.entity.vo

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue

import com.chad.library.adapter.base.entity.MultiItemEntity

import app.tabs.ItemTypeAdapter

class IssuePinnedSectionVO : MultiItemEntity {

    /**
     * Both constructors overwrite this default, so each instance's type is fixed when it is built.
     */
    private var mItemType = ItemTypeAdapter.secondaryType

    var name: String? = null

    var issue: RoutingIssue? = null

    constructor(name: String) {
        mItemType = ItemTypeAdapter.primaryType
        this.name = name
    }

    constructor(routingIssue: RoutingIssue) {
        mItemType = ItemTypeAdapter.secondaryType
        this.issue = routingIssue
    }

    public override val itemType: Int get() {
        return mItemType
    }


}
