/*
 * Shows local photos as square thumbnails, each with a checkbox, and tracks which ones are
 * checked. The selection lives in mSelected, a Boolean list parallel to the adapter data. setList
 * rebuilds it as all false, checkbox changes write into it, selectedItems maps the true entries
 * back to photos, and clearSelection resets it and rebinds.
 */
package cn.nordalix.polling.ui.adapter

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.vo.PhotoDisplayVO
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class PhotoDisplayAdapter(private val mImageSize: Int) : BaseQuickAdapter<PhotoDisplayVO, BaseViewHolder>(R.layout.polling_item_photo_display) {
    /**
     * Index i holds the checked state of data[i]. Only setList resizes it, so it must be used to
     * replace the data.
     */
    private val mSelected: MutableList<Boolean>

    init {
        mSelected = ArrayList()
    }

    override fun convert(helper: BaseViewHolder, photoDisplayVO: PhotoDisplayVO) {
        bindPhoto(helper, photoDisplayVO)
    }

    override fun setList(data: Collection<PhotoDisplayVO>?) {
        // The new list is installed first, so the selection is sized from the adapter's actual
        // data. A null list leaves the old selection untouched.
        super.setList(data)
        if (data != null) {
            initSelection(this@PhotoDisplayAdapter.data)
        }
    }

    protected fun bindPhoto(helper: BaseViewHolder, vo: PhotoDisplayVO) {
        val position = helper.adapterPosition
        val ivPhoto = helper.getView<ImageView>(R.id.iv_photo)
        val lps: ViewGroup.LayoutParams = ivPhoto.layoutParams
        // Width and height are both set to mImageSize, which makes each thumbnail square.
        lps.width = mImageSize
        lps.height = mImageSize
        ImageLoader.loadLocalFile(context, vo.path, ivPhoto, false)
        val cbSelect = helper.getView<AppCompatCheckBox>(R.id.cb_select)
        // The listener is replaced before isChecked is set, so a recycled checkbox does not write
        // into the old row's slot. The assignment then only writes back the value it read.
        cbSelect.setOnCheckedChangeListener { buttonView, isChecked -> onPhotoCheckedChanged(this@PhotoDisplayAdapter, position, buttonView, isChecked) }
        cbSelect.isChecked = mSelected[position]
    }

    private fun onPhotoCheckedChanged(adapter: PhotoDisplayAdapter, position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        adapter.mSelected[position] = isChecked
    }

    private fun initSelection(photoList: List<PhotoDisplayVO>) {
        mSelected.clear()
        for (i in photoList.indices) {
            mSelected.add(i, false)
        }
    }

    /**
     * Reading entries [false, true, true] in mSelected returns data[1] and data[2], in data order.
     */
    val selectedItems: List<PhotoDisplayVO>
        get() {
            val selectedItems = ArrayList<PhotoDisplayVO>()
            for ((position, value) in mSelected.withIndex()) {
                if (value) {
                    selectedItems.add(this@PhotoDisplayAdapter.data[position])
                }
            }
            return selectedItems
        }

    fun clearSelection() {
        for (i in mSelected.indices) {
            mSelected[i] = false
        }
        // The rebind is what unchecks the checkboxes already on screen.
        notifyDataSetChanged()
    }
}
