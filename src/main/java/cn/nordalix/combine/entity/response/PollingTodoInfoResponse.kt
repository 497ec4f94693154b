package cn.nordalix.combine.entity.response

import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.network.response.BaseBizResponse

/**
 * cnt is a separate field, so nothing forces it to equal items.size.
 */
data class PollingTodoInfoResponse(
    val cnt: Int,
    val items: List<TodoTaskGroupInfo>
) : BaseBizResponse()
