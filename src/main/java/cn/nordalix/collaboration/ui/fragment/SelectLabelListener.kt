/*
 * Handles a single-pick label row for one field. Picking an id replaces the field's
 * customLabelInfo entry with that id alone, then updates the serial number. A newly added item is
 * put first in the field's value set.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.ui.epoxy.view.SelectLabelItemRow
import cn.nordalix.util.common.ListUtil
import com.airbnb.mvrx.withState

class SelectLabelListener(
  private val fragment: AddIssueFragment,
  private val field: CollaborationIssueField
) : SelectLabelItemRow.LabelSelectListener {

  override fun onItemIdSelected(itemId: Int) {
    withState(fragment.viewModel) { state ->
      if (state.customLabelInfo[field.key]?.find { it == itemId } == null) {
        state.customLabelInfo[field.key] = listOf(itemId)
        fragment.onPause()
        fragment.viewModel.updateSerialNo(fragment, fragment.groupId, fragment.projectId)
        fragment.refreshUi()
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onItemSelected(item: BasicItemEntity?) {
    // A null item returns at once and changes nothing.
    val basicItemEntity = item ?: return
    withState(fragment.viewModel) { state ->
      val list = arrayListOf<BasicItemEntity>()
      // An absent entry casts to null and is skipped.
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
