package cn.nordalix.combine.entity.todo

// todo 下 问题status相关信息
data class TodoIssueStatusEntity(val status: Int, val count: Int)
