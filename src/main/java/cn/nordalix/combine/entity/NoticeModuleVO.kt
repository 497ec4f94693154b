/*
 * Filter item for one notice module, holding its app id, name and icon source, and loading that
 * icon into an image view.
 */
package cn.nordalix.combine.entity

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.widget.filter.FilterItem

/**
 * 筛选中使用的消息模块
 */
class NoticeModuleVO(val moduleAppId: Long) : FilterItem() {
    var iconResId: Int = 0
    var name: String? = null
    var iconUrl = ""

    /**
     * 加载图片到[ImageView]
     * @param context Context
     * @param imgView ImageView
     */
    fun loadIconToImageView(context: Context, imgView: ImageView?) {
        // The URL defaults to empty, so the local resource id is used until a non-empty URL is
        // set; any non-empty URL takes precedence over iconResId.
        if (TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadResource(context, this.iconResId, imgView, true)
        } else {
            ImageLoader.loadUrl(context, this.iconUrl, imgView, true)
        }
    }
}
