/*
 * Filter item for a team, holding its id, name and spell string.
 */
package cn.nordalix.combine.entity

import cn.nordalix.widget.filter.FilterItem

class NoticeTeamVO : FilterItem() {
    var id: Long = 0
    var team_name: String = ""
    var spell: String = ""
}
