/*
 * Pairs a module with its total count, per-status counts and delay count.
 */
package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule

data class TodoModuleEntity(val module: CombineModule, val allNumber: Int,
                            val statusList: List<TodoIssueStatusEntity>, val delayCount: Int)
