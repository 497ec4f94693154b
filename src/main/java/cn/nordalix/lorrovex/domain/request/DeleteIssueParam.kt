/*
 * Names a project and a task along with a list of ids in one request value.
 */
package cn.nordalix.lorrovex.domain.request

data class DeleteIssueParam(val project_id: Long,
                            val task_id: Long,
                            val id: List<Long>) {

}
