/*
 * Pairs a combine module with the mutable list of to-do issues held for it.
 */
package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue

data class TodoModule(
  val module: CombineModule,
  var issueList: ArrayList<CombineTodoIssue>
)
