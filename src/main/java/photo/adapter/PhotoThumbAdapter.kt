/*
 * Builds each thumbnail in code as a 56dp square ImageView with 4dp margins and loads its local
 * path. The row whose list index equals selectedPosition gets a 2dp white stroke drawn as its
 * foreground. Assigning selectedPosition redraws nothing here; rows change only when they are
 * rebound.
 */
package photo.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.photo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.DensityUtils

/**
 * Thumbnail strip under the album preview pager; the thumbnail at [selectedPosition] is framed.
 */
class PhotoThumbAdapter(data: MutableList<PhotoInfo>, var selectedPosition: Int) :
    BaseQuickAdapter<PhotoInfo, BaseViewHolder>(0, data) {

    /**
     * Layout id 0 is passed to the base class, so the view is made here; its id iv_photo is what
     * convert looks up.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val size = DensityUtils.dp2px(parent.context, 56f)
        val margin = DensityUtils.dp2px(parent.context, 4f)
        val imageView = ImageView(parent.context)
        imageView.id = R.id.iv_photo
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val params = ViewGroup.MarginLayoutParams(size, size)
        params.setMargins(margin, margin, margin, margin)
        imageView.layoutParams = params
        return createBaseViewHolder(imageView)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoInfo) {
        val imageView = holder.getView<ImageView>(R.id.iv_photo)
        val path = item.path
        if (!path.isNullOrEmpty()) {
            ImageLoader.loadLocalFile(context, path, imageView)
        }
        // indexOf returns the first equal item, so equal duplicates share that index.
        if (data.indexOf(item) == selectedPosition) {
            val frame = GradientDrawable()
            frame.setStroke(DensityUtils.dp2px(context, 2f), Color.WHITE)
            imageView.foreground = frame
            imageView.setPadding(0, 0, 0, 0)
        } else {
            // Recycled holders keep their foreground, so an unselected row must clear it.
            imageView.foreground = null
        }
    }
}
