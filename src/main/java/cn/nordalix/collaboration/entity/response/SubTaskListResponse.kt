/*
 * Response payload carrying a list of subtask records on top of the shared base response.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.network.response.BaseBizResponse

data class SubTaskListResponse(
    var subtasks: List<SubTaskInfo>
): BaseBizResponse()
