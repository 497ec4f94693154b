/*
 * Flattens one notice issue into a list row of ids, names, paths, media and timestamps.
 */
package cn.nordalix.building.domain.notice

import cn.nordalix.brirevio.db.dataobject.common.MediaUrl

/**
 * Nothing here checks ids, status codes or timestamp units, and all fields stay mutable.
 */
data class NoticeIssueListItem(
    var id: Long,
    var team_name: String,
    var project_id: Long,
    var project_name: String,//所属项目名称
    var task_id: Long,
    var area_path_name: List<String>,
    var category_path_name: List<String>,
    var check_item_path_name: List<String>,
    var content: String,//公告内容
    var status: Int,
    var attachment_url_list: List<String>,
    var media_url_list: List<MediaUrl>,//附件
    var client_create_at: Long,
    var update_at: Long,
    var permission_status: Long
)
