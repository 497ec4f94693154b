/*
 * Holds one notice issue as a single record of mutable properties: team, project, task, area,
 * category and check item as ids or keys with path strings and name lists, plus drawing position,
 * repairer details and audio memos.
 */
package cn.nordalix.house.domain.notice

/**
 * Being a data class, equals, hashCode and copy use every property, so instances with equal list
 * contents compare equal; only plan_end_on and repairer may be null.
 */
data class NoticeIssue(
    var id: Long,
    var team_id: Long,
    var team_name: String,
    var project_id: Long,
    var project_name: String,
    var task_id: Long,
    var task_name: String,
    var uuid: String,
    var plan_end_on: Long?,
    var end_on: Long,
    var area_id: Long,

    var area_path_and_id: String,

    var area_path_name: List<String>,

    var category_cls: Int,
    var category_key: String,
    var category_path_and_key: String,
    var category_path_name: List<String>,

    var check_item_key: String,
    var check_item_path_and_key: String,

    var check_item_path_name: List<String>,

    var drawing_url: String,
    var drawing_md5: String,
    var pos_x: Int,
    var pos_y: Int,
    var title: String,
    var content: String,
    var condition: Int,
    var status: Int,
    var repairer: Repairer?,
    var repairer_followers: List<RepairerFollower>,
    var memo_audio_info_list: List<MemoAudio>,
    var memo_audio_md5_list: String,
    var client_create_at: Long,
    var update_at: Long
)
