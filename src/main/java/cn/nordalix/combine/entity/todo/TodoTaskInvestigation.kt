package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask

/**
 * SafetyTask must be open and have a no-argument constructor for this to compile.
 */
data class TodoTaskInvestigation(val todo_cnt: Int) : SafetyTask()
