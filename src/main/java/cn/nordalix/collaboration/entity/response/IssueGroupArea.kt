package cn.nordalix.collaboration.entity.response

/**
 * 问题组包含的区域
 */
data class IssueGroupArea(val id: Long, val name: String)
