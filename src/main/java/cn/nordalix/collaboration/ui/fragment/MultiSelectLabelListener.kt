/*
 * Handles a multi-select label row for one field. Picked ids replace the field's entry in
 * customLabelInfo, then trigger a serial-number update and a redraw. A newly added item goes to
 * the front of the field's value set.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.MultiSelectLabelItemRow
import cn.nordalix.util.common.ListUtil
import com.airbnb.mvrx.withState

class MultiSelectLabelListener(
  private val fragment: AddIssueFragment,
  private val field: CollaborationIssueField
) : MultiSelectLabelItemRow.OnSelectListener {

  override fun onSelected(selectedIdList: List<Int?>) {
    // Null ids from the row are dropped before the compare and the store.
    val itemIdList = selectedIdList.filterNotNull()
    withState(fragment.viewModel) { state ->
      if (state.customLabelInfo[field.key] != itemIdList) {
        state.customLabelInfo[field.key] = itemIdList
        fragment.onPause()
        fragment.viewModel.updateSerialNo(fragment, fragment.groupId, fragment.projectId)
        fragment.refreshUi()
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onItemSelected(basicItemEntity: BasicItemEntity) {
    withState(fragment.viewModel) { state ->
      val list = arrayListOf<BasicItemEntity>()
      // An absent entry casts to null and is skipped, which leaves only the new item.
      if (!ListUtil.isEmpty(state.customLabelValueSetInfo[field.key] as List<BasicItemEntity>?)) {
        list.addAll(state.customLabelValueSetInfo[field.key] as List<BasicItemEntity>)
      }
      // the newly added item goes to the front
      list.add(0, basicItemEntity)
      state.customLabelValueSetInfo[field.key] = list
      fragment.onPause()
      fragment.refreshUi()
    }
  }

}
