package cn.nordalix.building.domain.notice

/**
 * Only plan_end_on and repairer may be null, and every other field needs a value. As a data class,
 * equals and hashCode compare every property, including list contents. All properties are var, so
 * changing one after the object is placed in a hashed collection changes its hash.
 */
data class NoticeIssue (
        var id: Long, // issue id
        var team_id: Long, // 整改通知书接收团队id
        var team_name: String,
        var project_id: Long,
        var project_name: String,
        var task_id: Long,
        var task_name: String,
        var uuid: String, // 问题uuid
        var plan_end_on: Long?, // 计划处理时间
        var end_on: Long, // 最后处理时间
        var area_id: Long, // 区域id
        var area_path_and_id: String, // 点位路径和id ,拼接
        var area_path_name: List<String>, // 点位路径的名称
        var category_cls: Int, // issue的分类
        var category_key: String, // issue的分类
        var category_path_and_key: String, // 问题分类路径和key
        var category_path_name: List<String>, // 问题分类路径名称
        var check_item_key: String, // 检查项id
        var check_item_path_and_key: String, // 检查项路径和key
        var check_item_path_name: List<String>, // 检查项路径名称
        var drawing_url: String, // 正常图纸 彩图
        var drawing_md5: String,// 彩图md5
        var pos_x: Int, // X坐标
        var pos_y: Int, // Y坐标
        var title: String, // 问题title
        var content: String, // 问题描述
        var condition: Int, // 问题等级
        var status: Int, // 问题状态
        var repairer: Repairer?, // 维修人
        var repairer_followers: List<RepairerFollower>, // 维修人列表
        var memo_audio_info_list: List<MemoAudio>,
        var memo_audio_md5_list: String,
        var client_create_at: Long, // 客户端添加时间
        var update_at: Long
)
