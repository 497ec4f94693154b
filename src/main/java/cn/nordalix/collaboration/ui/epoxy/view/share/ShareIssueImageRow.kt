/*
 * An image row that loads a photo's thumbnail into itself, padded with the same dimensions as the
 * text rows in this package.
 */
package cn.nordalix.collaboration.ui.epoxy.view.share

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.collaboration.R

@SuppressLint("AppCompatCustomView")
class ShareIssueImageRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    init {
        // Lets the view's height follow the loaded image's aspect ratio instead of staying a fixed
        // box.
        adjustViewBounds = true
        setPadding(
                resources.getDimensionPixelSize(R.dimen.collaboration_share_issue_content_horizontal_margin),
                resources.getDimensionPixelSize(R.dimen.base_common_gap_8),
                resources.getDimensionPixelSize(R.dimen.collaboration_share_issue_content_horizontal_margin),
                resources.getDimensionPixelSize(R.dimen.base_common_gap_8))
    }

    fun setImageInfo(photoInfo: PhotoInfo) {
        // The !! throws a NullPointerException when the photo has no thumbnail URL; only the
        // thumbnail is loaded here.
        ImageLoader.loadUrl(context, photoInfo.thumbnailUrl!!, this)
    }
}
