/*
 * Shows a titled single-choice row whose value is the itemList entry matching selectedItemId, and
 * opens a PopupWindowHelper2 single-select popup when the result text or arrow is tapped. refresh
 * reads the plain properties to set the text, color and arrow, and it also installs the tap
 * handlers, so it must run at least once before the row reacts to taps. A pick is only reported
 * through onSelectListener, so the caller stores the id in selectedItemId and calls refresh to
 * show it.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.nordalix.brirevio.entity.biz.BasicItemColorEntity
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.publicui.R
import cn.nordalix.widget.PopupWindowHelper2
import app.binding2.SelectItemBinding

class BasicSelectItemRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SelectItemBinding.inflate(LayoutInflater.from(context), this)
    var clickable: Boolean? = null
    var itemList: List<BasicItemEntity> = ArrayList()
    var colorItemList: List<BasicItemColorEntity>? = null
    var onSelectListener: OnSelectListener? = null
    var selectedItemId: Int? = null
    /**
     * This holds a color resource id, not a color value, and refresh resolves it with
     * ContextCompat.getColor.
     */
    var resultTextColor: Int? = null
    var titleStr: CharSequence? = null

    interface OnSelectListener {
        fun onSelected(selectedId: Int)
    }

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), this.paddingTop, this.paddingRight, this.paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        clickable = true
    }

    private fun openPicker() {
        // clickable is read at tap time, so a change takes effect on the next tap without a
        // refresh. Only true opens the popup.
        if (clickable == true) {
            PopupWindowHelper2.showSingleSelectPopup(
                context,
                binding?.tvResult,
                titleStr,
                itemList,
                colorItemList,
                selectedItemId,
                object : PopupWindowHelper2.OnItemSelectedListener {
                    override fun onItemSelected(item: BasicItemEntity) {
                        onSelectListener?.onSelected(item.id)
                    }
                }
            )
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding?.imageStars?.visibility = if (visible) VISIBLE else GONE
    }

    fun setContentVisible(visible: Boolean) {
        // Passing true hides the dotted line and passing false shows it.
        binding?.dottedLine?.root?.visibility = if (visible) GONE else VISIBLE
    }

    fun refresh() {
        // A missing match, including a null selectedItemId, falls through to no_select. Example:
        // selectedItemId 3 with items of ids 1 and 3 shows the value of item 3.
        val item = this.itemList.find { it.id == this.selectedItemId }
        if (item != null) {
            binding?.tvResult?.text = item.value
            if (this.resultTextColor == null) {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(this.context, R.color.issue_field_result_input_done))
            } else {
                binding?.tvResult?.setTextColor(ContextCompat.getColor(this.context, resultTextColor!!))
            }
        } else {
            binding?.tvResult?.setText(R.string.no_select)
            binding?.tvResult?.setTextColor(ContextCompat.getColor(this.context, R.color.issue_field_result_need_input))
        }

        binding?.ivArrow?.visibility = if (clickable == true) VISIBLE else GONE
        binding?.ivArrow?.setOnClickListener {
            openPicker()
        }
        binding?.tvResult?.setOnClickListener {
            openPicker()
        }
    }

    fun setTitle(title: CharSequence?) {
        binding?.tvTitle?.text = title
        // titleStr is kept as the popup title for openPicker.
        this.titleStr = title
    }

    fun setTitleWeight(weight: Float?) {
        val params = binding?.tvTitle?.layoutParams as? LinearLayout.LayoutParams
        // A null weight falls back to 1f, and nothing changes if the title's layout params are not
        // LinearLayout params.
        params?.weight = weight ?: 1f
    }
}
