/*
 * Counts of total, soon-expired and expired issues for one job_cls id and type.
 */
package cn.nordalix.combine.entity.todo

class RelatedIssueEntity {
    var job_cls_id: Long = 0
    var job_cls_name: String = ""
    var type: Int = 0
    var total_issues_count: Int = 0
    var soon_expired_issues_count: Int = 0
    var expired_issues_count: Int = 0
}
