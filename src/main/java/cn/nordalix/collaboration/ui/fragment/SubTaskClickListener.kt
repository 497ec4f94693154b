/*
 * Opens the subtask issue list for a tapped subtask, taking its job class, id, project and issue
 * uuid from the subtask info rather than the fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.collaboration.ui.activity.SubtaskIssueListActivity
import cn.nordalix.collaboration.ui.epoxy.view.IssueSubTaskItemRow

/**
 * @Description: 点击子任务点击具体实现
 */
class SubTaskClickListener(private val fragment: IssueDetailFragment) : IssueSubTaskItemRow.OnSubTaskSelectedListener {

    override fun onSubTaskSelected(subTaskInfo: SubTaskInfo) {
        SubtaskIssueListActivity.launch(fragment.requireActivity(), subTaskInfo.st_job_cls_id, subTaskInfo.id, subTaskInfo.project_id, subTaskInfo.issue_uuid)
    }

}
