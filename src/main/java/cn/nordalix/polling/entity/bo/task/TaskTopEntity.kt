/*
 * Wraps one of three kinds of row for a multi-type list adapter: a top category, a signature or a
 * role list. Each constructor fills only its own payload plus taskId and fixes the item type to 1,
 * 2 or 3, which the adapter reads to pick a layout.
 */
package cn.nordalix.polling.entity.bo.task

import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory

class TaskTopEntity : MultiItemEntity {

    var taskTopCategory: PollingTaskTopCategory? = null
    var taskId: Long? = null
    var signature: TaskTopSignature? = null
    var roleList: MutableList<Int>? = null
    /**
     * Only the constructors assign this, so the type never changes after creation.
     */
    private var mItemType = 0

    constructor(taskId: Long?, taskTopCategory: PollingTaskTopCategory) {
        this.taskTopCategory = taskTopCategory
        this.taskId = taskId
        this.mItemType = 1
    }

    constructor(taskId: Long?, signature: TaskTopSignature) {
        this.signature = signature
        this.taskId = taskId
        this.mItemType = 2
    }

    constructor(taskId: Long?, roleList: MutableList<Int>?) {
        this.roleList = roleList
        this.taskId = taskId
        this.mItemType = 3
    }

    override val itemType: Int get() {
        return mItemType
    }

}
