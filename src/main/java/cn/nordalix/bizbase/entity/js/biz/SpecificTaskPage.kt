/*
 * Serializable task-page parameters that convertToSpecificTaskPageData unwraps from JsData:
 * numeric ids and types, a token, the task name and time-range strings.
 */
package cn.nordalix.bizbase.entity.js.biz

import java.io.Serializable

class SpecificTaskPage : Serializable {
    var category_cls: Int = 0
    var group_id: Long = 0
    var project_id: Long = 0
    var region_type: Int = 0
    var task_id: Long = 0
    var team_id: Long = 0
    var token: String = ""
    var task_name = ""
    var start_time = ""
    var end_time = ""
    var daterange_key = ""
    var source = ""
}
