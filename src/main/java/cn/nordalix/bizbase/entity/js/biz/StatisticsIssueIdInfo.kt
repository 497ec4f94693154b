/*
 * Serializable statistics query: category, group and project ids, with ids kept as one string.
 */
package cn.nordalix.bizbase.entity.js.biz

import java.io.Serializable

class StatisticsIssueIdInfo : Serializable{
    var category_cls = 0
    var group_id: Long = 0
    var project_id: Long = 0
    var ids = ""
}
