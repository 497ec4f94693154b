/*
 * Pairs a project id with a task UUID; Serializable so it can be serialized.
 */
package cn.nordalix.lorrovex.domain.bo

import java.io.Serializable

data class TaskInfoBo(
        val projectId: Long,
        val taskUuid: String) : Serializable
