package cn.nordalix.routing.entity.vo

import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue

import yc.b_2

import app.tabs.ItemTypeAdapter

/**
 * A list row whose type follows its constructor: a name gives a primary-type header, an issue
 * gives a secondary-type row.
 */
class IssuePinnedSectionVO : b_2 {

    private var mItemType = ItemTypeAdapter.secondaryType()

    var name: String? = null

    var issue: RoutingIssue? = null

    constructor(name: String) {
        mItemType = ItemTypeAdapter.primaryType()
        this.name = name
    }

    constructor(routingIssue: RoutingIssue) {
        mItemType = ItemTypeAdapter.secondaryType()
        this.issue = routingIssue
    }

    public override fun getItemType(): Int {
        return mItemType
    }


}
