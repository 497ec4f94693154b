/*
 * Shows a titled filter block whose body is a wrapping row of chips drawn by FilterChipAdapter
 * from mNodeList, which holds one entry: the current choice, or the R.string.all text when no
 * default is given. Tapping a chip does not change the selection here; it only calls onFilter on
 * mOnStartActivityForResultListener. The caller then picks a value elsewhere, stores it in
 * itemValueStr and calls reset to redraw the chip.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.tabs.RadioChoiceAdapter
import cn.nordalix.publicui.R
import cn.nordalix.widget.filter.FilterCallback
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import decoration.SpaceItemDecoration
import listener.ItemClickListener
import app.binding2.IssueFilterViewBinding

class BasicItemFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var binding: IssueFilterViewBinding? = null

    var mNodeList = ArrayList<String>()
    //记录当前选择项的值
    var itemValueStr: String? = null

    var mOnStartActivityForResultListener: FilterCallback? = null
        set
    var mAdapter: RadioChoiceAdapter? = null

    var defaultItemValueStr: String? = null

    var onResetDataListener: OnResetDataListener? = null

    init {
        binding = IssueFilterViewBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        // Property initializers run in order, so defaultItemValueStr is still null here and the
        // first chip is always the R.string.all text.
        itemValueStr = if (!TextUtils.isEmpty(defaultItemValueStr)) {
            defaultItemValueStr
        } else {
            context.getString(R.string.all)
        }
        mNodeList.add(itemValueStr!!)
        mAdapter = FilterChipAdapter(context, mNodeList)

        val layoutManager = ChipsLayoutManager.newBuilder(context)
        .setOrientation(ChipsLayoutManager.HORIZONTAL)
        .build()

        binding?.rvContainer?.let { rvContainer ->
            rvContainer.addItemDecoration(SpaceItemDecoration(
                rvContainer.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16),
                rvContainer.resources.getDimensionPixelOffset(cn.nordalix.widget.R.dimen.base_common_gap_16)))
            // dispatchItemClick ignores the position, so every chip tap has the same effect.
            rvContainer.addOnItemTouchListener(ItemClickListener(this::dispatchItemClick))
            rvContainer.layoutManager = layoutManager
            rvContainer.adapter = mAdapter
        }

        // Index 0 is the only entry added to mNodeList above.
        mAdapter?.selectItem(0)
    }

    fun setCustomName(name: CharSequence?) {
        binding?.tvTitle?.text = name
    }

    /**
     * Keeps a non-null itemValueStr as the chip text and falls back to the default or R.string.all
     * only when it is null. The list is then rebuilt in place with exactly one entry, and the
     * adapter is told to redraw.
     */
    fun reset() {
        if (itemValueStr == null) {
            itemValueStr = if (!TextUtils.isEmpty(defaultItemValueStr)) {
                defaultItemValueStr
            } else {
                context.getString(R.string.all)
            }
        }
        mNodeList.clear()
        mNodeList.add(itemValueStr!!)
        mAdapter?.notifyDataSetChanged()
    }

    private fun dispatchItemClick(itemView: View, position: Int) {
        mOnStartActivityForResultListener?.onFilter()
    }

    interface OnResetDataListener

}
