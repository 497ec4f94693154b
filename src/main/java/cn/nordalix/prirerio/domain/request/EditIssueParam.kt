/*
 * Has the same shape as the issue adding request, but sends the issue list under issue_edit.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.AddIssueInfo

data class EditIssueParam(val project_id: Long,
                         val task_id: Long,
                         val issue_edit: List<AddIssueInfo>)
