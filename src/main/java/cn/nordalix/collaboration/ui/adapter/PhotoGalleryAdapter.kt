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
            // A local thumbnail file takes priority over the URL, which avoids a download. When
            // neither exists, a placeholder is shown.
            if (FileUtil.isExistingFile(photoInfo.thumbnailPath)) {
                ImageLoader.loadFile(context, photoInfo.thumbnailPath!!, imageView)
            } else if (!TextUtils.isEmpty(photoInfo.thumbnailUrl)) {
                ImageLoader.loadUrl(context, photoInfo.thumbnailUrl!!, imageView)
            } else {
                ImageLoader.loadPlaceholder(context, imageView)
            }
        } else {
            ImageLoader.loadResource(context, R.drawable.ic_no_picture, imageView)
        }
    }
}
