/*
 * Labels each issue status chip with the status's value and draws it with the shared chip layout.
 */
package cn.nordalix.measure.ui.epoxy

import app.tabs.RadioChoiceAdapter
import android.content.Context
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum

class IssueStatusFilterAdapter(
  context: Context,
  list: List<IssueStatusEnum>?
) : RadioChoiceAdapter(
  context, list
) {
  override fun getItemLayout(): Int {
    return R.layout.item_multic_choice_flow2
  }

  override fun getText(position: Int): String {
    // The cast fails if the list holds another type; a null list or item gives an empty label.
    val item: IssueStatusEnum? = items?.get(position) as IssueStatusEnum?
    return item?.value ?: ""
  }
}
