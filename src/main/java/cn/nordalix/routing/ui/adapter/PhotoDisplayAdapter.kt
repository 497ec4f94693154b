/*
 * Shows photos in fixed-size square cells, each with an optional checkbox, and keeps the checked
 * flags in a list parallel to the adapter data. setList resets every flag to checked, or empties
 * the list for null, and bindPhoto reads and writes the flag at the row's position.
 * getSelectedItems returns the data items whose flag is set.
 */
package cn.nordalix.routing.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.routing.R
import cn.nordalix.routing.entity.vo.PhotoDisplayVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.ArrayList

class PhotoDisplayAdapter(
    private val imageSize: Int,
    private val selectable: Boolean
) : BaseQuickAdapter<PhotoDisplayVO, BaseViewHolder>(
        R.layout.routing_item_photo_display
) {
    /**
     * Index i holds the checked flag of data[i]; the list is rebuilt only in setList.
     */
    private val checkedStates: MutableList<Boolean> = mutableListOf()

    override fun convert(helper: BaseViewHolder, item: PhotoDisplayVO) {
        bindPhoto(helper, item)
    }

    override fun setList(bdList: Collection<PhotoDisplayVO>?) {
        super.setList(bdList)
        // Every photo starts checked after a new list. A null list clears the flags.
        bdList?.let { resetChecked(it.toList(), true) } ?: checkedStates.clear()
    }

    protected fun bindPhoto(helper: BaseViewHolder, vo: PhotoDisplayVO) {
        // The position is captured at bind time, and the checkbox listener writes to that index.
        val position: Int = helper.adapterPosition
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        val layoutParams: ViewGroup.LayoutParams = ivPhoto.layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        ImageLoader.loadLocalFile(context, vo.path, ivPhoto, false)

        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        // The listener is replaced before isChecked is set, so a recycled view's previous listener
        // does not write this row's value into another index.
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            checkedStates[position] = isChecked
        }
        cbSelect.isChecked = checkedStates[position]
        if (selectable) {
            cbSelect.visibility = View.VISIBLE
        } else {
            cbSelect.visibility = View.GONE
        }
    }

    /**
     * Walks the flags by index and collects the matching data items in list order.
     */
    fun getSelectedItems(): MutableList<PhotoDisplayVO> {
        val selectedItems: MutableList<PhotoDisplayVO> = ArrayList()
        for (i in checkedStates.indices) {
            if (checkedStates[i]) {
                selectedItems.add(data[i])
            }
        }
        return selectedItems
    }

    private fun resetChecked(items: List<PhotoDisplayVO>, check: Boolean) {
        checkedStates.clear()
        items.forEachIndexed { index, photoDisplayVO ->
            checkedStates.add(index, check)
        }
    }
}
