/*
 * Adapter item that is either a header holding only the group name or a data row holding a task
 * plus its group name.
 */
package cn.nordalix.brirevio.entity.biz

import com.chad.library.adapter.base.entity.MultiItemEntity

class TodoTaskGroupSection : MultiItemEntity {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_DATA = 2
    }

    /**
     * The setter is public, so isHeader reflects any value assigned after construction, not just
     * the constructor's choice.
     */
    override var itemType: Int = 1

    var taskGroupName: String? = null
    var taskInfo: TodoTaskInGroupInfo? = null

    constructor(name: String) {
        this.taskGroupName = name
        itemType = TYPE_HEADER
    }

    constructor(name: String, taskInfo: TodoTaskInGroupInfo) {
        this.taskInfo = taskInfo
        this.taskGroupName = name
        itemType = TYPE_DATA
    }

    fun isHeader(): Boolean = this.itemType == TYPE_HEADER

}
