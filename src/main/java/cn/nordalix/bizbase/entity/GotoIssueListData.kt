/*
 * Carries filters for opening an issue list: entry type, task, area, issue status, a begin/end
 * range and plan status. Only issue_type can be set from outside this class.
 */
package cn.nordalix.bizbase.entity

class GotoIssueListData  {

    var enter_type = 0
        private set
    var task_id:Long = 0L
        private set
    var areaID:Long = 0
        private set
    var issue_type: String = ""
    // 问题状态
    var issue_status:Int = 0
        private set
    // 从何时开始查询
    var begin_on:Long = 0
        private set
    var end_on:Long = 0
        private set
    // 整改状态
    var plan_status:Int = 0
        private set

    val projectId: Long = -1L

    val category: String = ""
    val source: String = ""

}
