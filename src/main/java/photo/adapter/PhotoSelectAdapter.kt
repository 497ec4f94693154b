package photo.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.photo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import entity.AppAlbumEntity

/**
 * Grid of app-album photos with a check box per cell (cells are [itemWidth] square).
 * Checked items are kept by album uuid, so they survive list reloads of the same entries.
 * [OnAllCheckedListener] is told whenever the "every item checked" state flips.
 */
class PhotoSelectAdapter(private val maxSelect: Int, private val itemWidth: Int) :
    BaseQuickAdapter<AppAlbumEntity, BaseViewHolder>(0), LoadMoreModule {

    private val checkedUuids = LinkedHashSet<String>()
    private var onAllCheckedListener: OnAllCheckedListener? = null
    private var lastAllChecked = false

    /** Checked entries in list order. */
    val checkedItems: List<AppAlbumEntity>
        get() = data.filter { checkedUuids.contains(it.uuid) }

    fun isChecked(item: AppAlbumEntity): Boolean = checkedUuids.contains(item.uuid)

    fun setAllChecked(checked: Boolean) {
        checkedUuids.clear()
        if (checked) {
            data.forEach { checkedUuids.add(it.uuid) }
        }
        lastAllChecked = checked && data.isNotEmpty()
    }

    fun uncheckAll() {
        setAllChecked(false)
        notifyDataSetChanged()
    }

    fun setOnAllCheckedListener(listener: OnAllCheckedListener?) {
        onAllCheckedListener = listener
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        val cell = FrameLayout(context)
        cell.layoutParams = ViewGroup.LayoutParams(itemWidth, itemWidth)
        val image = ImageView(context)
        image.id = R.id.iv_photo
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        cell.addView(image, FrameLayout.LayoutParams(itemWidth, itemWidth))
        val check = AppCompatCheckBox(context)
        check.id = R.id.cb_select
        cell.addView(check, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.Gravity.TOP or android.view.Gravity.END))
        return createBaseViewHolder(cell)
    }

    override fun convert(holder: BaseViewHolder, item: AppAlbumEntity) {
        val image = holder.getView<ImageView>(R.id.iv_photo)
        val photo = item.photoInfo
        // Videos show their cover (thumbnail); photos show the file itself.
        val path = if (photo.mediaType == 1 && !photo.thumbnailPath.isNullOrEmpty()) photo.thumbnailPath else photo.path
        if (!path.isNullOrEmpty()) {
            ImageLoader.loadLocalFile(context, path, image)
        }
        val check = holder.getView<CheckBox>(R.id.cb_select)
        check.setOnCheckedChangeListener(null)
        check.isChecked = isChecked(item)
        // The box toggles itself before the child-click listener runs, so the host sees the new
        // checked set when it refreshes its confirm button.
        check.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                if (maxSelect > 0 && checkedUuids.size >= maxSelect) {
                    button.isChecked = false
                    return@setOnCheckedChangeListener
                }
                checkedUuids.add(item.uuid)
            } else {
                checkedUuids.remove(item.uuid)
            }
            notifyAllChecked()
        }
    }

    private fun notifyAllChecked() {
        val allChecked = data.isNotEmpty() && data.all { checkedUuids.contains(it.uuid) }
        if (allChecked != lastAllChecked) {
            lastAllChecked = allChecked
            onAllCheckedListener?.onAllCheckedChanged(allChecked)
        }
    }

    interface OnAllCheckedListener {
        fun onAllCheckedChanged(checked: Boolean)
    }
}
