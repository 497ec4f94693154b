package cn.nordalix.prirerio.domain.bo

import java.io.Serializable

/**
 * Task 的信息封装
 * 本地查询时通过 taskUuid 获取任务 Id
 */
data class TaskInfoBo(
    val projectId: Long,
    val taskUuid: String
) : Serializable
