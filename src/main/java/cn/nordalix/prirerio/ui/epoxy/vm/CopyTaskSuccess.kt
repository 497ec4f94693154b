/*
 * Success callback for a copy-task request that stores the response under projectId and then
 * notifies the listener.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.domain.response.CopyTaskResponse

internal class CopyTaskSuccess (
    private val projectId: Long,
    private val listener: AddTaskViewModel.TaskListener?
): (CopyTaskResponse) -> Unit {
    override fun invoke(response: CopyTaskResponse) {
        PrireRioTaskHelper.saveCopyTaskResponse(projectId, response)
        // Runs after the save, and the uuid is null when the response has no task.
        listener?.onSuccess(response.task?.uuid)
    }

}
