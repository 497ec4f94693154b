package cn.nordalix.publicui.entity.bo.vo

import adapter.ItemSection
import cn.nordalix.brirevio.db.dataobject.common.Project
import app.tabs.ItemTypeAdapter

class ProjectSection : ItemSection {
    var project: Project? = null
    var name: String? = null
    override var itemType = 0

    /**
     * Header row: it has only a name, and project stays null.
     */
    constructor(name: String) {
        this.name = name
        this.itemType = ItemTypeAdapter.headerItemType()
    }

    constructor(project: Project) {
        this.project = project
        name = project.name
        itemType = ItemTypeAdapter.projectItemType()
    }


    /**
     * True for rows built by the name-only constructor unless itemType is reassigned later.
     */
    fun isHeader(): Boolean {
        return itemType == ItemTypeAdapter.headerItemType()
    }
}
