/*
 * Forwards a spinner selection to every IssueOperateItem whose name matches the selected text, and
 * closes the spinner when it is dismissed.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.house.domain.issue.IssueOperateItem
import cn.nordalix.house.widget.IssueOperateSpinner
import cn.nordalix.widget.spinner.BaseOperateSpinner

import java.util.ArrayList

class OperateSpinnerCallback(private val list: ArrayList<IssueOperateItem>,
                             private val spinner: IssueOperateSpinner) :
        BaseOperateSpinner.OnItemSelectedListener<String> {

    override fun onItemSelected(item: String, i: Int) {
        for (item1 in list) {
            // There is no break, so items with duplicate names each fire, with a null view, and a
            // name that matches nothing does nothing.
            if (item == item1.name) {
                item1.clickListener.onClick(null)
            }
        }
    }

    override fun onDismiss() {
        spinner.dismiss()
    }
}
