/*
 * Shows a wrapping trail of breadcrumbs with a back button, keeping one child view per crumb in a
 * WrapLayout. addCrumb appends a crumb, while the back button and taps on a crumb trim crumbs from
 * the end. Each of these paths then restyles the trail and calls the listener's onChanged. Removal
 * callbacks fire before the views go, so the listener still sees the old count. removeAllCrumbs
 * clears the container without restyling or notifying.
 */
package cn.nordalix.widget.crumbview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.widget.R
import cn.nordalix.widget.ShadowLayout
import cn.nordalix.widget.WrapLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

open class BreadCrumbCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Both lateinit views are assigned in initView from the constructor, before any public method
     * can run.
     */
    private lateinit var mRootView: View
    private lateinit var mContainer: WrapLayout

    private var listener: StakeChangeListener? = null

    private var lightTextColor = 0
    private var normalTextColor = 0

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.isHorizontalScrollBarEnabled = false
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_bread_crumb_custom_view, null)
        mContainer = mRootView.findViewById<View>(R.id.crumb_layout) as WrapLayout
        var back = mRootView.findViewById<View>(R.id.crumb_back) as ImageView

        // The colours are read once here and reused by every restyle.
        lightTextColor = context.resources.getColor(R.color.crumb_view_text_light)
        normalTextColor = context.resources.getColor(R.color.crumb_view_text_normal)
        // add a listener
        back.setOnClickListener(OnClickListener { v -> onBackClicked(v) })
        this.addView(mRootView)
    }

    private fun onBackClicked(v: View) {
        ViewClickInjector.viewOnClick(null, v)
        // The back button never pops the first crumb; with one crumb or none it does nothing.
        if (getItemCount() > 1) {
            popCrumb(getItemCount() - 1)
        }
    }

    private fun popCrumb(position: Int) {
        listener?.onRemoved(position)
        // Always removes the last child; when called from onBackClicked, position is that last
        // index.
        mContainer.removeViewAt(mContainer.childCount - 1)
        updateCrumbStyles()
    }

    fun addCrumb(name: String) {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.subitem_bread_crumb_view, null)
        val textview = layout.findViewById<View>(R.id.crumb_name) as TextView
        textview.text = name
        layout.setOnClickListener(OnClickListener { v -> onCrumbClicked(layout, v) })
        mContainer.addView(layout)
        updateCrumbStyles()
    }

    private fun onCrumbClicked(layout: View, v: View) {
        ViewClickInjector.viewOnClick(null, v)
        val count = mContainer.childCount
        val index: Int = mContainer.indexOfChild(layout)
        // Example: with 5 crumbs, tapping index 1 gives endRange 3 (a count, not an end index),
        // the listener gets (1, 3), and children 4, 3 and 2 are removed. Tapping the last crumb
        // changes nothing.
        if (index < count - 1) {
            val endRange = count - index - 1
            listener?.onRemovedRange(index, endRange)
            for (i in 0 until endRange) {
                mContainer.removeViewAt(mContainer.childCount - 1)
            }
            updateCrumbStyles()
        }
    }

    private fun updateCrumbStyles() {
        val count = mContainer.childCount
        for (i in 0 until count) {
            val layout = mContainer.getChildAt(i)
            val textview = layout.findViewById<View>(R.id.crumb_name) as TextView
            val icon = layout.findViewById<View>(R.id.iv_crumb_icon) as ImageView
            // The current (last) crumb, or a first crumb with empty text, gets the normal colour
            // and no icon; all others get the light colour and a visible icon. With 3 named
            // crumbs, only index 2 is normal.
            if (i == count - 1 || i == 0 && TextUtils.isEmpty(textview.text)) {
                textview.setTextColor(normalTextColor)
                icon.visibility = GONE
            } else {
                textview.setTextColor(lightTextColor)
                icon.visibility = VISIBLE
            }
        }
        listener?.onChanged()
    }

    fun hideShadow() {
        val shadowLayout = mRootView.findViewById<ShadowLayout>(R.id.sl_background)!!
        shadowLayout.setShadowColor(resources.getColor(R.color.transparent))
        shadowLayout.refreshShadow()
        shadowLayout.setPadding(0, 0, 0, 0)
    }

    fun getItemCount(): Int {
        return mContainer.childCount
    }

    fun removeAllCrumbs() {
        // Removes from the end down to index 0, with no restyle and no listener call.
        for (i in mContainer.childCount - 1 downTo 0) {
            mContainer.removeViewAt(i)
        }
    }

    fun setStakeChangeListener(stakeChangeListener: StakeChangeListener?) {
        listener = stakeChangeListener
    }

    interface StakeChangeListener {
        fun onRemovedRange(startIndex: Int, endRange: Int)
        fun onRemoved(index: Int)
        fun onChanged()
    }
}
