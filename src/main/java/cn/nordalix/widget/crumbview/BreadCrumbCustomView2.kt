/*
 * Keeps a wrapping row of breadcrumbs in a WrapLayout, one inflated child per crumb, next to a
 * back button. Crumbs are appended by addCrumb and cut from the end by the back button or by
 * tapping an earlier crumb. After each of these changes the trail is recoloured and onChanged is
 * sent to the listener. onRemoved and onRemovedRange are sent before the views are removed.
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
import cn.nordalix.widget.WrapLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

open class BreadCrumbCustomView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Assigned by initView during construction; addCrumb and the other methods rely on them.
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
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_bread_crumb_custom_view_2, null)
        mContainer = mRootView.findViewById<View>(R.id.crumb_layout) as WrapLayout
        var back = mRootView.findViewById<View>(R.id.crumb_back) as ImageView

        // Uses the _v2 text colours, read once and reused by each restyle.
        lightTextColor = context.resources.getColor(R.color.crumb_view_text_light_v2)
        normalTextColor = context.resources.getColor(R.color.crumb_view_text_normal_v2)
        // add a listener
        back.setOnClickListener { onBackClicked(it) }
        this.addView(mRootView)
    }

    private fun onBackClicked(v: View) {
        ViewClickInjector.viewOnClick(null, v)
        // Acts only with two or more crumbs, so the first crumb always survives the back button.
        if (getItemCount() > 1) {
            popCrumb(getItemCount() - 1)
        }
    }

    private fun popCrumb(position: Int) {
        // onRemoved gets the old last index before the view is removed.
        listener?.onRemoved(position)
        mContainer.removeViewAt(mContainer.childCount - 1)
        updateCrumbStyles()
    }

    fun addCrumb(name: String) {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.subitem_bread_crumb_view2, null)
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
        // Example: with 4 crumbs, a tap on index 0 gives endRange 3; the listener gets (0, 3) and
        // only the first crumb remains.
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
            // Precedence makes this (last crumb) or (first crumb and empty text). Example with 2
            // crumbs where the first is empty: both get the normal colour and a hidden icon.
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

    fun getItemCount(): Int {
        return mContainer.childCount
    }

    fun removeAllCrumbs() {
        // Clears from the end down to index 0, with no onChanged call and no restyle.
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
