/*
 * Mutable holder of an index, two ids, and category and area keys and paths, with numbers starting
 * at zero and strings empty.
 */
package cn.nordalix.collaboration.entity.bo

class PassRateIssueListData {
    var index: Int = 0
    var job_cls_id: Long = 0
    var project_id: Long = 0
    var category_key: String = ""
    var category_path: String = ""
    var area_key: String = ""
    var area_path: String = ""

}
