/*
 * Shows a mixed list of module sections, with each type's layout registered in init. Type 1 is a
 * module with an icon, a name and an add button. Type 2 is a classify title and type 3 is a hint.
 */
package cn.nordalix.combine.ui.adapter

import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleClassifySection
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ModuleClassifyAdapter(data: MutableList<ModuleClassifySection>)
    : BaseMultiItemQuickAdapter<ModuleClassifySection, BaseViewHolder>(data) {
    /**
     * Read on every bind of a module row, so a change made through setShowAddButton reaches only
     * rows bound afterwards.
     */
    private var mShowAddButton = false

    init {
        addItemType(1, R.layout.combine_item_module)
        addItemType(2, R.layout.combine_item_module_classify_title)
        addItemType(3, R.layout.combine_item_module_classify_hint)
    }

    override fun convert(holder: BaseViewHolder, item: ModuleClassifySection) {
        bindClassifySection(holder, item)
    }

    // region 绑定数据
    private fun bindClassifySection(helper: BaseViewHolder, item: ModuleClassifySection) {
        when (item.itemType) {
            1 -> {
                // Module rows must carry moduleItem. A null throws here.
                val module = item.moduleItem!!
                module.loadIconToImageView(context, helper.getView(R.id.iv_module_icon))
                helper.setText(R.id.tv_module_name, module.name)
                // setGone takes a hide flag, hence the negation: true in mShowAddButton shows the
                // button.
                helper.setGone(R.id.iv_module_classify_add, !mShowAddButton)
            }

            2 -> {
                helper.setText(R.id.tv_module_classify_title, item.title)
            }

            3 -> {
                helper.setText(R.id.tv_classify_hint, item.hint)
            }
        }
    }
    // endregion 绑定数据

    fun setShowAddButton(showAddButton: Boolean) {
        mShowAddButton = showAddButton
    }

    companion object
}
