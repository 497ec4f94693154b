/*
 * Shows a status dropdown of BasicStatusItemEntity items and colors each by its id. The chosen
 * item's name is written into the main view, cut at its first "(". updateStatusList keeps the
 * current selection across a new list by matching ids, falls back to the first item and clears
 * needUpdate.
 */
package cn.nordalix.house.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.house.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.R as WidgetR
import cn.nordalix.widget.spinner.BaseStatusSpinner

class IssueStatusSpinner : BaseStatusSpinner<BasicStatusItemEntity> {
    /**
     * Reset to false by updateStatusList after each non-empty list is applied.
     */
    var needUpdate = false

    constructor(context: Context?) : super(context) {}
    /**
     * The !! makes a null context throw here, while the one-argument constructor passes it on
     * unchecked.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun getItemText(entity: BasicStatusItemEntity?): String? {
        return entity?.value ?: ""
    }

    /**
     * Ids outside the listed ones, and null entities, keep base_text_black_3; for example id "70"
     * has no entry here and gets that default.
     */
    override fun getItemTextColor(entity: BasicStatusItemEntity?): Int {
        var color = R.color.base_text_black_3
        when (entity?.id) {
            "10" -> color = R.color.base_issue_status_record
            "20" -> color = R.color.base_issue_status_wait_appoint
            "30" -> color = R.color.base_issue_status_wait_repair
            "50" -> color = R.color.base_issue_status_wait_audit
            "60" -> color = R.color.base_issue_status_pass_audit
            "90" -> color = R.color.issue_status_repaired_wait_confirm
        }
        return color
    }

    /**
     * An empty list returns early and keeps the old selection and needUpdate. Otherwise, with ids
     * ["10","30","50"] and a selected id "30", position 1 is kept; if the selected id is not in
     * the list, position 0 is used.
     */
    fun updateStatusList(dataList: List<BasicStatusItemEntity>) {
        if (ListUtil.isEmpty(dataList)) {
            return
        }

        var selectPosition = -1
        for ((index, item) in dataList.withIndex()) {
            if (item.id == selectEntity?.id) {
                selectPosition = index
                break
            }
        }

        if (selectPosition == -1 || selectPosition >= dataList.size) {
            selectPosition = 0
            setStatusName(dataList[selectPosition])
        } else {
            setStatusName(dataList[selectPosition])
        }

        setSelectPosition(selectPosition)
        needUpdate = false
    }

    /**
     * The name is cut before the first "(", so "Open(3)" shows "Open" and a value that starts with
     * "(" shows empty text.
     */
    fun setStatusName(entity: BasicStatusItemEntity?) {
        if (entity == null) {
            return
        }
        val tvStatusName = getmMainView().findViewById<TextView>(WidgetR.id.tv_status_name)
        tvStatusName.setTextColor(resources.getColor(getItemTextColor(entity)))
        val symbolAdministrativePosition = entity.value.indexOf("(")
        if (symbolAdministrativePosition != -1) {
            val valueString = entity.value.substring(0, symbolAdministrativePosition)
            tvStatusName.text = valueString
        } else {
            tvStatusName.text = entity.value
        }
    }

    /**
     * Writes the same TextView as setStatusName without changing its color, so the next
     * setStatusName call replaces this text.
     */
    fun setTitleName(name: String) {
        val tvTitle = getmMainView().findViewById<TextView>(WidgetR.id.tv_status_name)
        tvTitle.text = name
    }
}
