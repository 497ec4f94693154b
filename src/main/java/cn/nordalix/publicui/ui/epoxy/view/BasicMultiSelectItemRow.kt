/*
 * Shows a titled row that lists the names of the chosen items and opens a multi-select popup when
 * tapped. Callers set itemList, selectedItemIdList and clickable, then call refresh, which draws
 * the result text, shows or hides the arrow and attaches the click handler. Confirming the popup
 * goes through ItemSelectCallback to onSelectListener with the chosen ids. The row does not store
 * them, so the caller must update selectedItemIdList and call refresh again.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.PopupWindowHelper2
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.binding2.SelectItemBinding

class BasicMultiSelectItemRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: SelectItemBinding? = null

    var titleStr: CharSequence? = null
    var itemList: List<BasicItemEntity> = arrayListOf()
    /**
     * Only true counts as clickable, so null hides the arrow and blocks the popup just like false.
     */
    var clickable: Boolean? = true
    var selectedItemIdList: List<Int>? = null
    var onSelectListener: OnSelectListener? = null

    init {
        binding = SelectItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        // Only the left padding is changed; the right keeps its current value.
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
            paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun refresh() {
        // Keeps itemList order, so ids [3, 1] over items 1=A, 2=B, 3=C give "A;C". A null
        // selectedItemIdList, or ids not in itemList, give the no_select text.
        val selectedEntities = itemList.filter { selectedItemIdList?.contains(it.id) == true }
        if (!ListUtil.isEmpty(selectedEntities)) {
            val valueList = selectedEntities.map { it.value }
            binding?.tvResult?.text = TextUtils.join(";", valueList)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
        } else {
            binding?.tvResult?.setText(R.string.no_select)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }

        binding?.ivArrow?.visibility = if (clickable == true) View.VISIBLE else View.GONE

        setOnClickListener(::onRowClick)
    }

    // The dotted line is shown only when visible is false
    fun setContentVisible(visible: Boolean) {
        binding?.dottedLine?.root?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
        // titleStr is kept so onRowClick can pass it to the popup.
        titleStr = title
    }

    private fun onRowClick(v: View) {
        fun onClick_aroundBody(thiz: BasicMultiSelectItemRow, v: View) {
            if (thiz.clickable == true) {
                PopupWindowHelper2.showMultiSelectPopup(thiz.context, thiz.binding?.tvResult, thiz.titleStr, thiz.itemList, thiz.selectedItemIdList, ItemSelectCallback(thiz))
            }

        }

        ViewClickInjector.viewOnClick(null, v)
        onClick_aroundBody(this@BasicMultiSelectItemRow, v)
    }

    interface OnSelectListener {
        fun onSelect(okItemIdList: List<Int>)
    }
}
