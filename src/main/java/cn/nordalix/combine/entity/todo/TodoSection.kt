/*
 * Builds list items of two kinds: a task-name row with itemType 2, or an issue row with itemType 3
 * that also copies the issue's taskName.
 */
package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import com.chad.library.adapter.base.entity.MultiItemEntity

class TodoSection: MultiItemEntity {
    var module: CombineModule ?= null

    var taskName= ""

    var todoIssue: CombineTodoIssue? = null

    private var mItemType: Int= 0

    constructor(taskName: String) {
        this.taskName= taskName
        mItemType= 2
    }

    constructor(todoIssue: CombineTodoIssue) {
        this.todoIssue= todoIssue
        // Throws NullPointerException if the issue's taskName is null.
        this.taskName= todoIssue.taskName!!
        mItemType= 3
    }

    override val itemType: Int get() {
        return mItemType
    }
}
