/*
 * Handles single-select custom label rows by editing the view-model state maps in place inside
 * withState, then redrawing with invalidate and reloading the issue.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.SelectLabelItemRow
import cn.nordalix.util.common.ListUtil
import com.airbnb.mvrx.withState

/**
 * @Description: 单选自定义字段选项点击具体实现
 */
class SelectItemListener(private val fragment: IssueDetailFragment,
                         private val field: CollaborationIssueField
) : SelectLabelItemRow.LabelSelectListener{

    override fun onItemIdSelected(itemId: Int) {
        withState(fragment.viewModel) { state ->
            var its: Int? = null
            // A field with no selection yet is scanned as empty, so any pick goes ahead.
            for (id in state.customLabelInfo[field.key].orEmpty()) {
                if (id == itemId) {
                    its = id
                    break
                }
            }
            // Picking an already selected id does nothing; otherwise the selection becomes only
            // this id, so [3] followed by picking 5 gives [5], the serial number is refreshed, and
            // the changed-field list holds just this key.
            if (its == null) {
                state.customLabelInfo[field.key] = mutableListOf(itemId)
                fragment.invalidate()
                fragment.viewModel.updateSerialNo(fragment, fragment.jobClsId, fragment.projectId)
                fragment.changedFieldValues = ArrayList()
                fragment.changedFieldValues.add(MapInfo(field.key, itemId.toString()))
                fragment.triggerIssueReload()
            }
        }

    }

    override fun onItemSelected(item: BasicItemEntity?) {
        val basicItemEntity = item ?: return
        withState(fragment.viewModel) { state ->
            val labelValue = ArrayList<BasicItemEntity>()
            if (!ListUtil.isEmpty(state.customLabelValueSetInfo[field.key])) {
                labelValue.addAll(state.customLabelValueSetInfo[field.key]!!)
            }
            // The new option goes first, and any existing options follow in their old order.
            labelValue.add(0, basicItemEntity)
            state.customLabelValueSetInfo[field.key] = labelValue
            fragment.invalidate()
            fragment.triggerIssueReload()
        }
    }

}
