/*
 * A form row that shows a title and a summary of the selected labels, and opens a multi-select
 * label popup when tapped. Callers set itemList, selectedItemIdList, clickable, enableAdd,
 * groupId, teamId and labelClsSet, then call refreshSummary to draw the summary and attach the
 * click handler. Confirming a choice in the popup only reports the chosen ids through
 * OnSelectListener and does not change selectedItemIdList. To show a new choice, the caller must
 * assign the new ids and call refreshSummary again.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.biz.helper.LabelPopupHelper
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ListUtil
import app.base3.BaseActivity
import app.binding2.SelectItemBinding

class MultiSelectLabelItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var titleStr: CharSequence? = null
    private var binding: SelectItemBinding? = null
    var itemList: List<BasicItemEntity>
    /**
     * The ids may contain nulls, which are dropped with filterNotNull before the ids reach the
     * popup.
     */
    var selectedItemIdList: List<Int?>? = null
    var onSelectListener: OnSelectListener? = null
    var groupId: Long = 0
    var teamId: Long = 0
    /**
     * Only true shows the arrow and lets a tap open the popup; null behaves the same as false.
     */
    var clickable: Boolean? = null
    var enableAdd: Boolean? = null
    var labelClsSet: CollaborationIssueFieldExtra.LabelClsSet? = null

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
        titleStr = title
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The logic is inverted: hiding the content shows the dotted line, and showing the content
     * hides it.
     */
    fun setContentVisible(visible: Boolean) {
        binding?.let {
            if (!visible) {
                it.dottedLine?.root?.visibility = View.VISIBLE
            } else {
                it.dottedLine?.root?.visibility = View.GONE
            }
        }
    }

    /**
     * The summary follows itemList order, not selection order: items 1:A, 2:B, 3:C with selected
     * [3, 1] give "A;C". A null selection or no matching ids shows the no_select text in the
     * need-input colour. The click listener is replaced on every call and reads the fields when
     * tapped, but the arrow visibility changes only on the next call.
     */
    fun refreshSummary() {
        var list: List<BasicItemEntity>? = null
        selectedItemIdList?.also { ids ->
            list = itemList.filter {
                ids.contains(it.id)
            }
        }
        if (!ListUtil.isEmpty(list)) {
            binding?.tvResult?.text = TextUtils.join(";", list!!.map { it.value })
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
        } else {
            binding?.tvResult?.setText(R.string.no_select)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
        binding?.ivArrow?.visibility = if (clickable == true) View.VISIBLE else View.GONE
        setOnClickListener {
            if (clickable == true) {
                // The host context must be a BaseActivity, or this cast throws ClassCastException
                // on tap.
                LabelPopupHelper.showMultiSelectPopup(
                    context as BaseActivity,
                    binding?.tvResult,
                    titleStr,
                    itemList.toMutableList(),
                    selectedItemIdList?.filterNotNull(),
                    groupId,
                    teamId,
                    enableAdd ?: false,
                    labelClsSet,
                    object : LabelPopupHelper.OnSelectionConfirmListener {
                        override fun onSelectionConfirmed(basicItemEntityList: MutableList<BasicItemEntity>?) {
                            // A null confirmation list is reported as an empty id list.
                            onSelectListener?.onSelected(basicItemEntityList.orEmpty().map { it.id })
                        }

                        override fun onLabelCreated(basicItemEntity: BasicItemEntity?) {
                            // A label created inside the popup is reported separately; a null
                            // label is ignored.
                            basicItemEntity?.let { onSelectListener?.onItemSelected(it) }
                        }
                    })
            }
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = SelectItemBinding.inflate(layoutInflater, this)
        orientation = VERTICAL
        // Only the start padding is replaced; the other three sides keep their current values.
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // itemList has no initializer, so init must assign it; a new row is also clickable and
        // allows adding labels by default.
        itemList = arrayListOf()
        clickable = true
        enableAdd = true
    }

    interface OnSelectListener {
        fun onSelected(selectedIdList: List<Int?>)

        fun onItemSelected(basicItemEntity: BasicItemEntity)
    }
}
