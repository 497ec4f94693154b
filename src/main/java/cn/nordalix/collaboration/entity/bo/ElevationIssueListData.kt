/*
 * Mutable set of ids and category keys for one issue list, with numeric ids defaulting to 0 and
 * strings to empty.
 */
package cn.nordalix.collaboration.entity.bo

class ElevationIssueListData {
    var building_id: Long = 0
    var floor_id: Long = 0
    var house_id: Long = 0
    var group_id: Long = 0
    var category_key: String = ""
    var category_path: String = ""
    var issue_grp_id: Long = 0
    var job_cls_id: Long = 0
    var project_id: Long = 0

}
