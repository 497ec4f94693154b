/*
 * Supplies the layouts and item text for a dropdown of plain string operations built on
 * BaseOperateSpinner, with selected-item highlighting turned off at construction.
 */
package cn.nordalix.house.widget

import android.content.Context

import cn.nordalix.house.R
import cn.nordalix.widget.spinner.BaseOperateSpinner

/**
 * 问题操作的下拉弹窗
 */
class IssueOperateSpinner(context: Context) : BaseOperateSpinner<String>(context) {
    init {
        setHighlightSelected(false)
    }

    override fun getDropDownViewItemLayoutId(): Int {
        return R.layout.house_layout_issue_operation_more
    }

    override fun getDropDownViewLayoutId(): Int {
        return R.layout.house_layout_dropview_issue_operation
    }

    override fun getItemText(item: String): String {
        return item
    }

    /**
     * Returns the same layout as each dropdown item, so the main view and the items share one
     * look.
     */
    override fun getSpinnerManiViewLayoutId(): Int {
        return R.layout.house_layout_issue_operation_more
    }
}
