/*
 * Supplies a ViewPager with one page per entry of a fixed list and tracks which page is primary.
 * setPrimaryItem compares the reported position with the stored one. On a change, it first lets
 * subclasses react to the old page through onPageDeselected, then stores the new position and
 * notifies the registered listener. No pager state is saved or restored.
 */
package cn.nordalix.photo.ui.widget.media

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

open class BasePhotoPagerAdapter(private val context: Context, private val resources: List<Any>) : PagerAdapter() {
    /**
     * Stays -1 until the first setPrimaryItem call, so the first onPageDeselected receives -1.
     */
    private var currentPosition = -1
    private var pageSelectedListener: OnPageSelectedListener? = null

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun startUpdate(container: ViewGroup) {
    }

    override fun getCount(): Int {
        return this.resources.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Pages are the views themselves, so identity with the returned object is the match.
        return view == obj
    }

    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // ViewPager calls setPrimaryItem again and again for the same page, so this check fires
        // only on a change: moving from 2 to 3 deselects 2, then reports 3.
        if (this.currentPosition != position) {
            onPageDeselected(this.currentPosition)
            this.currentPosition = position
            if (pageSelectedListener != null) {
                pageSelectedListener!!.onPageSelected(position)
            }
        }
    }

    open fun onPageDeselected(position: Int) {
    }

    override fun finishUpdate(container: ViewGroup) {
    }

    fun setPageSelectedListener(pageSelectedListener: OnPageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener
    }

    fun getCurrentPosition(): Int {
        return this.currentPosition
    }

    fun getContext(): Context {
        return this.context
    }

    fun getResourceList(): List<Any> {
        return this.resources
    }

    interface OnPageSelectedListener {
        /**
         * 当监听的ViewPager的Adapter选中了某个项时调用
         * @param position 当前View的position
         */
        fun onPageSelected(position: Int)
    }
}
