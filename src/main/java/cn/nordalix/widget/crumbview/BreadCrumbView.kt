/*
 * Shows a horizontally scrolling trail of named crumbs, each inflated from a layout and added to
 * one inner row. Every add or removal goes through refreshCrumbs, which recolours the trail so
 * only the last crumb uses the current colour and hides its icon, then notifies the listener.
 * Tapping an earlier crumb removes every crumb after it.
 */
package cn.nordalix.widget.crumbview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.nordalix.widget.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

/**
 * 面包屑控件
 */

class BreadCrumbView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * The scroll view's only direct child; all crumbs live here because HorizontalScrollView
     * accepts a single child.
     */
    private val itemContainer: LinearLayout = LinearLayout(context)
    private var ancestorTextColor: Int = 0
    private var currentTextColor: Int = 0

    val itemCount: Int
        get() = itemContainer.childCount

    var stakeChangeListener: StakeChangeListener? = null

    interface StakeChangeListener {
        fun onItemsChanged()

        fun onItemsRemoved(startIndex: Int, removeCount: Int)
    }

    /**
     * Runs after the field initialisers, so itemContainer already exists, and the colours read in
     * setupView are set before any crumb is styled.
     */
    init {

        setupView()
    }

    fun addCrumb(name: String) {
        // Inflated with no parent, so the row's root layout attributes are dropped and the
        // container's default params apply.
        val view = LayoutInflater.from(context).inflate(R.layout.item_bread_crumb_view, null)
        val crumbName = view.findViewById<TextView>(R.id.crumb_name)!!
        crumbName.text = name
        crumbName.setOnClickListener { onCrumbClicked(this, view, it) }
        itemContainer.addView(view)
        refreshCrumbs()
    }

    fun refreshCrumbs() {
        val childCount = itemContainer.childCount
        for (i in 0 until childCount) {
            val crumbView = itemContainer.getChildAt(i)
            val crumbName = crumbView.findViewById<TextView>(R.id.crumb_name)!!
            val crumbIcon = crumbView.findViewById<ImageView>(R.id.crumb_icon)!!
            // With three crumbs, index 2 gets currentTextColor and no icon, while indices 0 and 1
            // get ancestorTextColor with the icon shown.
            if (i == childCount - 1) {
                crumbName.setTextColor(currentTextColor)
                crumbIcon.visibility = View.GONE
            } else {
                crumbName.setTextColor(ancestorTextColor)
                crumbIcon.visibility = View.VISIBLE
            }
        }
        stakeChangeListener?.onItemsChanged()
    }

    fun setupView() {
        itemContainer.orientation = LinearLayout.HORIZONTAL
        val resources = context.resources
        itemContainer.setPadding(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16), 0,
                resources.getDimensionPixelOffset(R.dimen.base_common_gap_16), 0)
        itemContainer.gravity = Gravity.CENTER_VERTICAL
        ancestorTextColor = resources.getColor(R.color.theme_primary)
        currentTextColor = resources.getColor(R.color.second_text_color)
        addView(itemContainer)
    }

    fun removeLastCrumb() {
        // Does nothing on an empty trail, so no listener call is made either.
        if (itemContainer.childCount > 0) {
            itemContainer.removeViewAt(itemContainer.childCount - 1)
            refreshCrumbs()
        }
    }

    companion object {

        private fun onCrumbClicked(view: BreadCrumbView, itemView: View, clickedView: View) {
            ViewClickInjector.viewOnClick(null, clickedView)
            val childCount = view.itemContainer.childCount
            val indexOfChild = view.itemContainer.indexOfChild(itemView)
            // Tapping the last crumb changes nothing. Example: with five crumbs and a tap on index
            // 1, removeCount is 3 and indices 2 to 4 go. The listener gets (1, 3) before the
            // removal, and onItemsChanged follows from refreshCrumbs.
            if (indexOfChild < childCount - 1) {
                val removeCount = childCount - indexOfChild - 1
                view.stakeChangeListener?.onItemsRemoved(indexOfChild, removeCount)
                for (i in 0 until removeCount) {
                    view.itemContainer.removeViewAt(view.itemContainer.childCount - 1)
                }
                view.refreshCrumbs()
            }
        }
    }
}
