/*
 * Bundles a project id, a task id and a list of AddIssueInfo entries as one immutable request
 * value.
 */
package cn.nordalix.lorrovex.domain.request

import cn.nordalix.lorrovex.domain.bo.AddIssueInfo

data class AddIssueParam(val project_id: Long,
                         val task_id: Long,
                         val issue_add: List<AddIssueInfo>) {

}
