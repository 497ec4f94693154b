/*
 * Bundles project, group, job class, issue group and area ids with a category key; every id is -1
 * until assigned.
 */
package cn.nordalix.bizbase.entity

class OpenCollaborationElevationData {
    //which project
    var projectId: Long = -1
    var groupId: Long = -1
    var jobClsId: Long = -1
    var issueGrpId: Long = -1
    var areaId: Long = -1
    var categoryKey: String = ""
}
