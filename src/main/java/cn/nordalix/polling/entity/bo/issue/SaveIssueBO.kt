/*
 * Holds the data for saving an issue: project, task and category are fixed at construction, and
 * every other field starts null until a caller sets it.
 */
package cn.nordalix.polling.entity.bo.issue

import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category

class SaveIssueBO(val projectId: Long, val taskId: Long, val category: Category) {

    var condition: Int? = null
    var status: Int? = null
    var area: Area? = null
    var posX: Int? = null
    var posY: Int? = null
    var zoneUuid: String? = null
    var zoneResultUuid: String? = null
    var repairerId: Long? = null
    var repairerFollowerIds: String? = null
    var repairTime: Long? = null
}
