package cn.nordalix.combine.entity.response

import cn.nordalix.combine.entity.todo.TodoIssueInfo
import cn.nordalix.network.response.BaseBizResponse

/**
 * category_list is the only field added to BaseBizResponse.
 */
data class TodoIssueInfoResponse(val category_list: List<TodoIssueInfo>) : BaseBizResponse()
