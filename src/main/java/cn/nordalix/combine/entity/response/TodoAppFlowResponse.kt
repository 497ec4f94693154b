package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.TodoAppFlow
import cn.nordalix.network.response.BaseBizResponse

/**
 * The list is read-only; holders cannot add or remove items.
 */
data class TodoAppFlowResponse(val items: List<TodoAppFlow>) : BaseBizResponse()
