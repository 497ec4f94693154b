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
     * Builds a MultiSelectAction from the full id list and runs it against the current
     * view-model state.
     */
    override fun onSelected(selectedIdList: List<Int?>) {
        withState(fragment.viewModel, MultiSelectAction(field, selectedIdList.filterNotNull(), fragment))
    }

    /**
     * A newly added option goes to AddItemAction, which runs against the current
     * view-model state.
     */
    override fun onItemSelected(basicItemEntity: BasicItemEntity) {
        withState(fragment.viewModel, AddItemAction(field, basicItemEntity, fragment))
    }
}
