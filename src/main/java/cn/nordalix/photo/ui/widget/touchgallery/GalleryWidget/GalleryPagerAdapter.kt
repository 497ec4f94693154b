/*
 * Base pager adapter over a list: the page count is the list size, and each page object is its own
 * view. When the primary page changes, it resets zoom on the container's touchImageView and
 * reports the new position to the listener. Subclasses assign the new page's image view only after
 * calling super, so the reset acts on the page being left.
 */
package cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * 图片查看的切换页Adapter基类
 */
open class GalleryPagerAdapter(
    val context: Context,
    val resources: List<Any>
) : PagerAdapter() {
    /**
     * Starts at -1 so the first setPrimaryItem always counts as a change.
     */
    var currentPosition = -1
        private set
    private var pageListener: OnPageSelectedListener? = null

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun startUpdate(container: ViewGroup) {}

    override fun getCount(): Int = resources.size

    /**
     * Page objects are the views themselves, so identity decides.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {}

    /**
     * No state is saved, and restoreState ignores its input.
     */
    override fun saveState(): Parcelable? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // ViewPager calls this repeatedly for the same page; returning early avoids resetting zoom
        // again and firing the listener twice.
        if (currentPosition == position) {
            return
        }
        val v = (container as GalleryViewPager).touchImageView
        v?.resetScaleAndCenter()
        currentPosition = position
        if (pageListener != null) {
            pageListener!!.onPageSelected(position)
        }
    }

    override fun finishUpdate(container: ViewGroup) {}

    fun setPageListener(listener: OnPageSelectedListener) {
        this.pageListener = listener
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }
}
