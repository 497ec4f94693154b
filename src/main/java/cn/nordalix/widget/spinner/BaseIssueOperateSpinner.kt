/*
 * A drop-down operation menu over plain strings. It turns off highlighting of the selected item in
 * init, hands three layouts to BaseOperateSpinner, and shows each string unchanged.
 */
package cn.nordalix.widget.spinner

import android.content.Context
import cn.nordalix.widget.R

class BaseIssueOperateSpinner constructor(context: Context) : BaseOperateSpinner<String>(context) {
    init {
        setHighlightSelected(false)
    }

    override fun getSpinnerManiViewLayoutId(): Int {
        return R.layout.layout_base_issue_operation_more
    }

    override fun getDropDownViewLayoutId(): Int {
        return R.layout.layout_base_dropview_issue_operation
    }

    /**
     * The drop-down item reuses the same layout as the main view.
     */
    override fun getDropDownViewItemLayoutId(): Int {
        return R.layout.layout_base_issue_operation_more
    }

    override fun getItemText(item: String): String {
        return item
    }
}
