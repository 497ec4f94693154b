/*
 * Bundles a project id and a task id with the list of issue entries to add.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.AddIssueInfo

data class AddIssueParam(val project_id: Long,
                         val task_id: Long,
                         val issue_add: List<AddIssueInfo>)
