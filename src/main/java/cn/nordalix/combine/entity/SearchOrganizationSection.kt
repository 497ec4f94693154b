/*
 * An entry for a multi-type list adapter that is either a section title or an organization row,
 * with itemType telling which.
 */
package cn.nordalix.combine.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchOrganizationSection : MultiItemEntity {

    var organization: ModuleTitleBO? = null
    /**
     * Set only by the constructors: 1 for an organization entry and 0 for a title entry.
     */
    private var mItemType = 0
    var classifyTitle: String? = null

    override val itemType: Int get() {
        return mItemType
    }

    constructor(organization: ModuleTitleBO) {
        this.organization = organization
        this.mItemType = 1
    }

    constructor(title: String) {
        this.classifyTitle = title
        this.mItemType = 0
    }
}
