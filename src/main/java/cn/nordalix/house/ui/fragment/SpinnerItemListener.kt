/*
 * Routes operation spinner selections to click listeners looked up by the item's text, and shows
 * the spinner when its anchor is tapped.
 */
package cn.nordalix.house.ui.fragment

import android.view.View
import cn.nordalix.house.widget.IssueOperateSpinner
import cn.nordalix.widget.spinner.BaseOperateSpinner
import java.util.HashMap

class SpinnerItemListener(
  private val map: HashMap<String?, View.OnClickListener>,
  private val spinner: IssueOperateSpinner
) : BaseOperateSpinner.OperationListener {
  override fun onItemSelected(item: Any, position: Int) {
    dispatchItemClick(item as String, position)
  }

  override fun onAnchorClick() {
    spinner.show()
  }

  fun dispatchItemClick(item: String, position: Int) {
    // An item with no map entry does nothing; a found listener is called with a null view.
    val listener = map[item]
    listener?.onClick(null)
  }
}
