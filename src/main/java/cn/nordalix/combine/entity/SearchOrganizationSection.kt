package cn.nordalix.combine.entity

import adapter.SectionItem

class SearchOrganizationSection : SectionItem {

    var organization: ModuleTitleBO? = null
    private var mItemType = 0
    var classifyTitle: String? = null

    /**
     * Type 1 marks an organization row and 0 a classify title header.
     */
    override fun getItemType(): Int {
        return mItemType
    }

    /**
     * Only organization is set here; classifyTitle stays null.
     */
    constructor(organization: ModuleTitleBO) {
        this.organization = organization
        this.mItemType = 1
    }

    constructor(title: String) {
        this.classifyTitle = title
        this.mItemType = 0
    }
}
