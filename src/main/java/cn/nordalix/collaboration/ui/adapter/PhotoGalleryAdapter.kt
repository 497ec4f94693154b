package cn.nordalix.collaboration.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.FileUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhotoGalleryAdapter(data: ArrayList<PhotoInfo>)
    : BaseQuickAdapter<PhotoInfo, BaseViewHolder>(R.layout.collaboration_item_issue_photo_gallery, data) {

    override fun convert(holder: BaseViewHolder, item: PhotoInfo) {
        loadThumbnail(context, item, holder.getView<ImageView>(R.id.iv_photo))
    }

    private fun loadThumbnail(context: Context, photoInfo: PhotoInfo, imageView: ImageView) {
        // Only showType 2 loads a photo; any other value shows the fixed no-picture icon.
        if (photoInfo.showType == 2) {
            // A video carries a thumbnail and a photo its own file and URL. The local file takes
            // priority over the URL, which avoids a download. When neither exists, a placeholder
            // is shown.
            val path = photoInfo.thumbnailPath ?: photoInfo.path
            val url = photoInfo.thumbnailUrl ?: photoInfo.url
            if (FileUtil.isExistingFile(path)) {
                ImageLoader.loadFile(context, path!!, imageView)
            } else if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadUrl(context, url!!, imageView)
            } else {
                ImageLoader.loadPlaceholder(context, imageView)
            }
        } else {
            ImageLoader.loadResource(context, R.drawable.ic_no_picture, imageView)
        }
    }
}
