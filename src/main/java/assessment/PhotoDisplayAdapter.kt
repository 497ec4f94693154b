/*
 * Shows photos in square cells of imageSize pixels, each with a checkbox that is visible only when
 * selectable is true. checkedStates runs parallel to the data by index. setList marks every item
 * checked. convertPhoto reads and writes a flag at the bound adapter position. getSelectedPhotos
 * returns the items whose flag is still true.
 */
package assessment

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.assessment.R
import cn.nordalix.assessment.entity.vo.PhotoDisplayVO
import cn.nordalix.bizbase.util.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class PhotoDisplayAdapter(
    private val imageSize: Int,
    private val selectable: Boolean
) : BaseQuickAdapter<PhotoDisplayVO, BaseViewHolder>(R.layout.assessment_item_photo_display) {


    /**
     * One flag per item, matched by index. The flags are rebuilt only in setList.
     */
    private val checkedStates: MutableList<Boolean> = mutableListOf()

    /**
     * Replaces all flags with one entry per item, each set to the given value.
     */
    private fun resetChecks(data: List<PhotoDisplayVO>, checked: Boolean) {
        checkedStates.clear()
        data.forEach { _ -> checkedStates.add(checked) }
    }

    override fun convert(baseViewHolder: BaseViewHolder, photoDisplayVO: PhotoDisplayVO) {
        convertPhoto(baseViewHolder, photoDisplayVO)
    }


    /**
     * Non-null data marks every item checked; null clears the flags.
     */
    override fun setList(data: Collection<PhotoDisplayVO>?) {
        super.setList(data)
        data?.let {
            resetChecks(it.toList(), true)
        } ?: checkedStates.clear()
    }

    protected fun convertPhoto(helper: BaseViewHolder, vo: PhotoDisplayVO) {
        // The position is captured at bind time; the checkbox listener writes to this index.
        val position = helper.adapterPosition
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        val layoutParams = ivPhoto.layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        ImageLoader.loadUrl(context, vo.path, ivPhoto, false)
        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        // The new listener is attached before isChecked is set, so setting the state on a recycled
        // view updates this item's flag, not the flag of the item it showed before.
        cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            checkedStates[position] = isChecked
        }
        // Throws if the position is beyond the flag list, so flags must cover every bound item.
        cbSelect.isChecked = checkedStates[position]
        if (selectable) {
            cbSelect.visibility = View.VISIBLE
        } else {
            cbSelect.visibility = View.GONE
        }
    }

    /**
     * Flags are paired with data by index, so order follows the flag list.
     */
    fun getSelectedPhotos(): List<PhotoDisplayVO> {
        val result = mutableListOf<PhotoDisplayVO>()
        checkedStates.forEachIndexed { index, checked ->
            if (checked) {
                result.add(this@PhotoDisplayAdapter.data[index])
            }
        }
        return result
    }


}
