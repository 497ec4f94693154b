package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.MultiSelectLabelItemRow
import com.airbnb.mvrx.withState

/**
 * @Description: 多选自定义字段选项点击具体实现
 */
class MultiSelectItemListener(
    private val fragment: IssueDetailFragment,
    private val field: CollaborationIssueField
): MultiSelectLabelItemRow.OnSelectListener{

    /**
     * Builds a MultiSelectUpdateAction from the full id list and runs it against the current
     * view-model state.
     */
    override fun onMultiSelected(itemIdList: MutableList<Int>) {
        withState(fragment.viewModel, MultiSelectUpdateAction(field, itemIdList, fragment))
    }

    /**
     * A newly added option goes to MultiSelectAddItemAction, which runs against the current
     * view-model state.
     */
    override fun onAddItem(basicItemEntity: BasicItemEntity) {
        withState(fragment.viewModel, MultiSelectAddItemAction(field, basicItemEntity, fragment))
    }
}
