/*
 * Wraps one of four payloads as a multi-type list item: each constructor stores its argument and
 * fixes itemType, so an adapter can branch on it.
 */
package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.combine.entity.TodoAppFlow
import cn.nordalix.combine.entity.TodoH5URL
import com.chad.library.adapter.base.entity.MultiItemEntity

class RelationIssueSection : MultiItemEntity {
    var module: CombineModule? = null

    /**
     * Set only by the constructors: 0 for the counts summary, 1 for an app flow, 2 for an H5 URL,
     * 3 for a module; other payload fields stay null unless assigned later.
     */
    private var mItemType: Int = 0

    var appFlow: TodoAppFlow?= null
    var h5URL: TodoH5URL?= null

    var relatedIssueModuleVO: RelatedIssueModuleVO? = null

    constructor(module: CombineModule) {
        this.module = module
        mItemType = 3
    }

    constructor(relatedIssueModuleVO: RelatedIssueModuleVO) {
        this.relatedIssueModuleVO= relatedIssueModuleVO
        mItemType = 0
    }

    constructor(appFlow: TodoAppFlow) {
        this.appFlow= appFlow
        mItemType = 1
    }

    constructor(h5URL: TodoH5URL) {
        this.h5URL= h5URL
        mItemType = 2
    }

    override val itemType: Int get() {
        return mItemType
    }
}
