/*
 * Names one task in a project and lists the issue ids to delete from it.
 */
package cn.nordalix.prirerio.domain.request

data class DeleteIssueParam(val project_id: Long,
                            val task_id: Long,
                            val id: List<Long>)
