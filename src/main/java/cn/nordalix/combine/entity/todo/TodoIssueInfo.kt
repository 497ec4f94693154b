/*
 * Holds one category_cls, a mutable issue_cnt and its project list.
 */
package cn.nordalix.combine.entity.todo

data class TodoIssueInfo(val category_cls: Int,
                         var issue_cnt: Int,
                         val project_list: List<TodoIssueProject>)
