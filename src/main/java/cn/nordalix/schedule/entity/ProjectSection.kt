/*
 * Wraps either a bare section name or a Project as a list entry, and its item type separates
 * name-only entries from project entries.
 */
package cn.nordalix.schedule.entity

import app.tabs.ItemTypeAdapter
import cn.nordalix.brirevio.db.dataobject.common.Project
import com.chad.library.adapter.base.entity.MultiItemEntity

class ProjectSection : MultiItemEntity {

    var project: Project? = null
    var name: String?

    private var mItemType: Int

    constructor(name: String) {
        this.name = name
        mItemType = ItemTypeAdapter.primaryType
    }

    constructor(project: Project) {
        this.project = project
        // The name is read once here, so reassigning project.name later does not change this name.
        this.name = project.name
        mItemType = ItemTypeAdapter.secondaryType
    }

    override val itemType: Int get() {
        return mItemType
    }

    /**
     * Replaces the type chosen by the constructor; itemType returns whatever was set last.
     */
    fun setItemType(mItemType: Int) {
        this.mItemType = mItemType
    }
}
