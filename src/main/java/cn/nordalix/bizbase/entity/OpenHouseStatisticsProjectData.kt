/*
 * Group, team and project ids, each -1 until set, plus a source string.
 */
package cn.nordalix.bizbase.entity

class OpenHouseStatisticsProjectData {
    // 分组Id
    var group_id: Long = -1
    // 团队id
    var team_id: Long = -1
    var project_id: Long = -1
    var source = ""
}
