/*
 * Shows issue statuses in a spinner, colouring each status by its id and showing a shortened name
 * in the main view. selectFromDataList re-selects the current entity in a new list and falls back
 * to the first item when it is absent. It then clears needUpdate.
 */
package cn.nordalix.polling.ui.widget.issue

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.polling.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.spinner.BaseStatusSpinner

class IssueStatusSpinner : BaseStatusSpinner<BasicStatusItemEntity> {

    /**
     * Reset to false by selectFromDataList, and nothing here sets it to true.
     */
    var needUpdate: Boolean = false

    constructor(context: Context?) : super(context)

    /**
     * The context!! call throws if this two-argument constructor receives a null context.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun getItemText(entity: BasicStatusItemEntity?): String? {
        return entity?.value ?: ""
    }

    /**
     * Returns a color resource id, not a colour value, and setStatusName resolves it. Ids with no
     * case here, such as "70" or a null entity, get base_text_black_3.
     */
    override fun getItemTextColor(entity: BasicStatusItemEntity?): Int {
        return when (entity?.id) {
            "10" -> R.color.base_issue_status_record
            "20" -> R.color.base_issue_status_wait_appoint
            "50" -> R.color.base_issue_status_wait_audit
            "30" -> R.color.base_issue_status_wait_repair
            "60" -> R.color.base_issue_status_pass_audit
            else -> R.color.base_text_black_3
        }
    }

    fun selectFromDataList(dataList: MutableList<BasicStatusItemEntity>) {
        if (ListUtil.isEmpty(dataList)) {
            return
        }
        var selectPos = -1
        for (i in 0 until dataList.size) {
            // Matches on id rather than object identity, so an equal entity from a freshly built
            // list is still found.
            if (dataList[i].id == selectEntity?.id) {
                selectPos = i
                break
            }
        }

        if (selectPos == -1 || selectPos >= dataList.size) {
            setStatusName(dataList[0])
            selectPos = 0
        } else {
            setStatusName(dataList[selectPos])

        }
        setSelectPosition(selectPos)
        needUpdate = false
    }

    /**
     * A null entity does nothing. Only the text before the first "(" is kept, so "Wait(3)" shows
     * "Wait".
     */
    fun setStatusName(entity: BasicStatusItemEntity?) {
        if (entity != null) {
            val tvStatusName = getmMainView().findViewById<TextView>(R.id.tv_status_name)
            tvStatusName.setTextColor(resources.getColor(getItemTextColor(entity)))

            val pos = entity.value.indexOf("(")
            if (pos != -1) {
                val name = entity.value.substring(0, pos)
                tvStatusName.text = name
            } else {
                tvStatusName.text = entity.value
            }

        }
    }

    /**
     * Sets the text only, so the colour from the last setStatusName call stays.
     */
    fun setTitleName(name: String) {
        getmMainView().findViewById<TextView>(R.id.tv_status_name).text = name
    }

}
