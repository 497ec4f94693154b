/*
 * Carries one to-do issue together with its task, project, team and category context; only
 * issueUuid, moduleAppName and status are read-only.
 */
package cn.nordalix.brirevio.entity.biz

/**
 * taskName, update_at and both path names have no defaults, so callers must pass them, even as
 * null.
 */
data class CombineTodoIssue (
    val issueUuid: String,
    val moduleAppName: String,
    var taskId: Long? = null,
    var taskName: String?, // 所属任务名
    var update_at: Long?,
    val status: Int,
    var categoryPathName: String?, // 问题分类 + 任务类型 全路径
    var areaPathName: String?,
    var attachmentMd5List: String = "", // 附件md5List
    var planEndOn: Long? = null, // 任务截止时间
    var projectId: Long? = null, // 项目id
    var projectName: String? = "", // 项目名称
    var teamId: Long? = null,
    var teamName: String? = "",
    var issueName: String? = null // 问题标题
)
