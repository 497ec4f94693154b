/*
 * Adapter list item tagged with a team id. A name row gets item type 1, and a user row gets item
 * type 2.
 */
package cn.nordalix.brirevio.entity.biz

import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.brirevio.db.dataobject.common.User
import app.base2.DefaultValues

class TeamPersonSection : MultiItemEntity {

    /**
     * Only the constructors set the type because the setter is private. The default of 1 is always
     * overwritten.
     */
    override var itemType: Int = 1
        private set

    var user: User? = null
    var name: String? = null
    var teamId: Long = DefaultValues.LONG_INVALID_NUMBER

    constructor(teamId: Long, name: String?) {
        this.name = name
        this.teamId = teamId
        itemType = 1
    }

    constructor(teamId: Long, user: User?) {
        this.user = user
        this.teamId = teamId
        itemType = 2
    }
}
