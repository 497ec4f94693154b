package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.TodoH5URL
import cn.nordalix.network.response.BaseBizResponse

/**
 * The list is read-only; holders cannot add or remove items.
 */
data class TodoH5URLResponse(val items: List<TodoH5URL>) : BaseBizResponse()
