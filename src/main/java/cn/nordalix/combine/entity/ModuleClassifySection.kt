/*
 * Row model for a classified module list. It can only be built through the companion factories,
 * because the constructor is private. Each factory sets one payload and the matching item type.
 * equals first compares item types and then compares only the payload that type uses.
 */
package cn.nordalix.combine.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

// Item types: 1 module, 2 title, 3 hint
class ModuleClassifySection private constructor() : MultiItemEntity {
    companion object {
        fun newHintItem(hint: String): ModuleClassifySection {
            val classifySection = ModuleClassifySection()
            classifySection.hint = hint
            classifySection.mItemType = 3
            return classifySection
        }

        fun newTitleItem(title: String): ModuleClassifySection {
            val classifySection = ModuleClassifySection()
            classifySection.title = title
            classifySection.mItemType = 2
            return classifySection
        }

        fun newModuleItem(moduleItem: ModuleItemBO): ModuleClassifySection {
            val classifySection = ModuleClassifySection()
            classifySection.moduleItem = moduleItem
            classifySection.mItemType = 1
            return classifySection
        }
    }

    /**
     * The default of 1 is the module type, and every factory overwrites it anyway.
     */
    private var mItemType: Int = 1
    var hint: String? = null
    var title: String? = null
    var moduleItem: ModuleItemBO? = null

    override val itemType: Int get() {
        return mItemType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || ModuleClassifySection::class.java != other.javaClass) return false

        val that = other as ModuleClassifySection
        if (mItemType != that.mItemType) return false

        if (mItemType == 1) {
            // ModuleItemBO equality looks only at appId, so a module row with a changed name or
            // icon still counts as equal.
            return moduleItem == that.moduleItem
        } else if (mItemType == 3) {
            return hint == that.hint
        } else if (mItemType == 2) {
            return title == that.title
        }
        // This is reached only for an item type outside 1 to 3, which no factory produces.
        return false
    }

}
