package cn.nordalix.polling.ui.fragment

import android.view.View
import cn.nordalix.widget.spinner.BaseIssueOperateSpinner
import cn.nordalix.widget.spinner.BaseOperateSpinner

/**
 * Maps each menu item's text to its click action. Tapping the anchor opens the spinner.
 */
class ItemClickHandler internal constructor(private val map: HashMap<String, View.OnClickListener>, private val spinner: BaseIssueOperateSpinner) : BaseOperateSpinner.OperationListener {

    override fun onAnchorClick() {
        spinner.show()
    }

    // Runs the click action registered for the selected menu item, if any
    override fun onItemSelected(item: Any?, position: Int) {
        map[item as String]?.onClick(null)
    }
}
