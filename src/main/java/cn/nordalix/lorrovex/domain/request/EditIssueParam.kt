/*
 * Bundles a project id, a task id and the AddIssueInfo list held in issue_edit as one immutable
 * request value.
 */
package cn.nordalix.lorrovex.domain.request

import cn.nordalix.lorrovex.domain.bo.AddIssueInfo

data class EditIssueParam(val project_id: Long,
                          val task_id: Long,
                          val issue_edit: List<AddIssueInfo>) {

}
