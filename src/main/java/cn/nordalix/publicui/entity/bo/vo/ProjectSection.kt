package cn.nordalix.publicui.entity.bo.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import cn.nordalix.brirevio.db.dataobject.common.Project
import app.tabs.ItemTypeAdapter

/**
 * Acts as one row of a sectioned project list. The name constructor makes a header row of the
 * primary item type. The project constructor makes a row of the secondary type that copies the
 * project's name. isHeader tests for the primary type.
 */
class ProjectSection : MultiItemEntity {
    var project: Project? = null
    var name: String? = null
    override var itemType = 0

    constructor(name: String) {
        this.name = name
        this.itemType = ItemTypeAdapter.primaryType
    }

    constructor(project: Project) {
        this.project = project
        name = project.name
        itemType = ItemTypeAdapter.secondaryType
    }


    fun isHeader(): Boolean {
        return itemType == ItemTypeAdapter.primaryType
    }
}
