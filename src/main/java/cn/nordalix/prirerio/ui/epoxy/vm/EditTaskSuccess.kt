/*
 * Success callback for an edit-task request that stores the response under projectId and then
 * notifies the listener.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.domain.response.EditTaskResponse

internal class EditTaskSuccess (
    private val projectId: Long,
    private val listener: AddTaskViewModel.TaskListener?,
    private val task: OwnerTask
): (EditTaskResponse) -> Unit {
    override fun invoke(response: EditTaskResponse) {
        PrireRioTaskHelper.saveEditTaskResponse(projectId, response)
        // The uuid comes from the task given at construction, not from the response, so the caller
        // must pass the task being edited.
        listener?.onSuccess(task.uuid)
    }
}
