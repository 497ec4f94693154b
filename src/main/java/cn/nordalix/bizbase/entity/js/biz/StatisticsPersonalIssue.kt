/*
 * Carries the conditions of a personal issue statistics query as a Serializable object; times
 * default to empty strings, person IDs to null and the task list to empty.
 */
package cn.nordalix.bizbase.entity.js.biz

import java.io.Serializable

/**
 * Description:问题个人统计条件
 */
class StatisticsPersonalIssue : Serializable {
    var project_id: Long = 0
    var start_time: String? = ""
    var end_time: String? = ""
    var metric: String = ""//统计维度：task=任务, issue=问题
    var role: String = "" //统计角色： checker=检查者, repairer=维修者
    var checker_id: Long? = null //检查者ID
    var repairer_id: Long? = null //维修者ID
    var source: String = ""//参考维度：PROJECT=列表层级，CATEGORY=参考问题类型，SPECIALTY=参考专业
    var task_ids: List<Long> = ArrayList<Long>()//任务ID
}
