/*
 * Displays a labelled row whose result text reflects which entry of itemList matches
 * selectedItemId, and opens a single-select label popup when tapped. Callers set the fields first
 * and then call refreshDisplay. That call draws the result and is also the only place the click
 * handlers are attached. Popup callbacks are forwarded to onSelectListener: a chosen entry is
 * reported by id, and a removed entry is reported through onItemSelected.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.base3.BaseActivity
import app.binding2.SelectItemBinding
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.biz.helper.LabelPopupHelper
import cn.nordalix.publicui.R

class SelectLabelItemRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val binding: SelectItemBinding

    var titleStr: CharSequence? = null

    var colorItemList: MutableList<BasicItemColorEntity>? = null

    var selectedItemId: Int? = null
        set(value) {
            field = value
        }

    var resultTextColor: Int? = null

    var onSelectListener: LabelSelectListener? = null

    var groupId: Long = 0

    var teamId: Long = 0

    var labelClsSet: CollaborationIssueFieldExtra.LabelClsSet? = null

    var itemList: MutableList<BasicItemEntity> = arrayListOf()
        set(value) {
            field = value
        }
    var clickable: Boolean? = true

    var enableAdd: Boolean? = true

    init {
        binding = SelectItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = LinearLayout.VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop, paddingRight, paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    private fun openSelector() {
        if (clickable == true) {
            // The hosting context must be a BaseActivity, or this cast throws. A null enableAdd
            // counts as false, and the popup receives the row's current list, colours, selection
            // and ids.
            LabelPopupHelper.showSingleSelectPopup(context as BaseActivity, binding?.tvResult, titleStr, itemList, colorItemList, selectedItemId, groupId, teamId, enableAdd
                    ?: false, labelClsSet, object : LabelPopupHelper.OnItemSelectedListener {
                // A removal is reported through onItemSelected, not onItemIdSelected.
                override fun onItemRemoved(basicItemEntity: BasicItemEntity?) {
                    onSelectListener?.onItemSelected(basicItemEntity)
                }

                override fun onItemSelected(basicItemEntity: BasicItemEntity?) {
                    // A null selection is dropped without notifying.
                    basicItemEntity?.let { onSelectListener?.onItemIdSelected(it.id) }
                }

            })
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.visibility = if (visible) VISIBLE else GONE
    }

    fun setContentVisible(visible: Boolean) {
        // The mapping is inverted: hiding the content shows the dotted line, and showing it hides
        // the line.
        if (!visible) {
            binding?.dottedLine?.root?.visibility = VISIBLE
        } else {
            binding?.dottedLine?.root?.visibility = GONE
        }
    }

    fun refreshDisplay() {
        // With ids [1, 2] and selectedItemId 2, the value of entry 2 is shown; an id not in the
        // list falls to the no-select branch.
        val selectedItem = itemList.firstOrNull { it.id == selectedItemId }
        if (selectedItem != null) {
            binding.tvResult.text = selectedItem.value
            if (resultTextColor == null) {
                binding.tvResult.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_input_done))
            } else {
                // resultTextColor is treated as a colour resource id and resolved here, not used
                // as a raw colour value.
                binding.tvResult.setTextColor(ContextCompat.getColor(context, resultTextColor!!))
            }
        } else {
            binding.tvResult.setText(R.string.no_select)
            binding.tvResult.setTextColor(ContextCompat.getColor(context, R.color.issue_field_result_need_input))
        }
        // A null clickable counts as not clickable and hides the arrow. openSelector checks the
        // same flag, so taps do nothing in that state.
        binding?.ivArrow?.visibility = if (clickable == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Each call replaces the previous listeners rather than adding more.
        binding?.ivArrow?.setOnClickListener {
            openSelector()
        }
        binding?.tvResult?.setOnClickListener {
            openSelector()
        }
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
        // Kept so the popup can reuse it as its title.
        this.titleStr = title
    }

    fun setTitleWeight(weight: Float?) {
        val layoutParams = binding?.tvTitle?.layoutParams
        if (binding != null && layoutParams is LinearLayout.LayoutParams) {
            // A null weight becomes 1, and the change applies only when the title sits in
            // LinearLayout params.
            layoutParams.weight = weight ?: 1F
        }
    }


    interface LabelSelectListener {
        fun onItemSelected(item: BasicItemEntity?)
        fun onItemIdSelected(itemId: Int)
    }
}
