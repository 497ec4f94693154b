/*
 * Summary row for one notice issue in a list, with project and task ids, path names, attachments
 * and timestamps.
 */
package cn.nordalix.house.domain.notice

import cn.nordalix.brirevio.db.dataobject.common.MediaUrl

/**
 * Area, category and check-item paths are stored as separate lists of segment names; every field
 * is non-null and reassignable.
 */
data class NoticeIssueListItem(

        var id: Long,
        var team_name: String,
        var project_id: Long,
        var project_name: String,
        var task_id: Long,
        var area_path_name: List<String>,
        var category_path_name: List<String>,
        var check_item_path_name: List<String>,
        var content: String,
        var status: Int,
        var attachment_url_list: List<String>,
        var media_url_list: List<MediaUrl>,
        var client_create_at: Long,//日期
        var update_at: Long,
        var permission_status: Long
)
