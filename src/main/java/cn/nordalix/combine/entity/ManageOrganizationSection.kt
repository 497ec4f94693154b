/*
 * Row model for a multi-type organization list. Each constructor stores one payload and fixes the
 * item type that the adapter reads through itemType. The payload fields of the other kinds stay
 * null. Titles and empty hints share the string constructor, and the hint flag chooses between
 * them.
 */
package cn.nordalix.combine.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ManageOrganizationSection : MultiItemEntity {

    var project: OrgProject? = null
    private var mItemType: Int = 0
        get() = field
    var team: OrgTeam? = null
    var userWithRole: OrgUserWithRole? = null
    var emptyHint: String? = null
    var classifyTitle: String? = null

    // Item types: 1 title, 2 empty hint, 11 team, 12 project, 13 user with role
    constructor(title: String, hint: Boolean = false) {
        // This starting value is overwritten in both branches below, so only the hint flag decides
        // the final type.
        this.mItemType = 1
        if (hint) {
            this.emptyHint = title
            this.mItemType = 2
        } else {
            this.classifyTitle = title
            this.mItemType = 1
        }
    }

    constructor(team: OrgTeam) {
        this.team = team
        this.mItemType = 11
    }

    constructor(project: OrgProject) {
        this.project = project
        this.mItemType = 12
    }

    constructor(userWithRole: OrgUserWithRole) {
        this.userWithRole = userWithRole
        this.mItemType = 13
    }

    override val itemType: Int get() {
        return mItemType
    }
}
