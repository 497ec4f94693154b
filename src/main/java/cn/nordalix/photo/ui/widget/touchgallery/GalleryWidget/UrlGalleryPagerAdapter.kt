/*
 * Builds each page directly as a UrlTouchImageView loaded from the photo's path and sized to fill
 * the pager. Unlike the file adapter, it keeps no page map, so notifyDataSetChanged does not
 * rebind existing pages.
 */
package cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget

import android.content.Context
import android.view.ViewGroup

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.UrlTouchImageView

import cn.nordalix.photo.ui.widget.touchgallery.TouchView.OnFinishListener

/**
 * 复用Url的图片的Adapter
 */
class UrlGalleryPagerAdapter(
    context: Context,
    resources: List<PhotoInfo>,
    private val listener: OnFinishListener
) : GalleryPagerAdapter(context, resources) {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = UrlTouchImageView(context, null)
        // The cast holds because the constructor accepts only PhotoInfo items.
        val url = (resources[position] as PhotoInfo).path
        photoView.setUrl(url)
        photoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        photoView.setListener(listener)
        container.addView(photoView, 0)
        return photoView
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // The base resets the previous image view first, and then the new page's view is assigned.
        super.setPrimaryItem(container, position, obj)
        (container as GalleryViewPager).touchImageView = (obj as UrlTouchImageView).imageView
    }

}
