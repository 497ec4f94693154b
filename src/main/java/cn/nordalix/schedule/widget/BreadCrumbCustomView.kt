/*
 * Shows a breadcrumb trail with a count label and a back area, all inflated from one root layout.
 * addCrumb appends a clickable crumb and raises position. Tapping a crumb removes every crumb
 * after it, and the back area removes only the last one. After either, the count text is restored
 * from numberMap for the new position. Every change recolors the crumbs, and StakeChangeListener
 * is told before a pop, before a truncation and after each recolor.
 */
package cn.nordalix.schedule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.schedule.ResourceUtils
import cn.nordalix.schedule.R
import cn.nordalix.widget.WrapLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class BreadCrumbCustomView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds one inflated crumb view per level; its child count is itemCount, and a crumb's index
     * is its level.
     */
    private lateinit var mContainer: WrapLayout
    private lateinit var numberTv: TextView
    private var textNormalColor: Int = 0
    private var textLightColor: Int = 0
    private lateinit var mRootView: View
    private var stakeChangeListener: StakeChangeListener? = null
    /**
     * Maps a depth (a value of position) to the number shown in numberTv, so going back to a level
     * restores its number; only clearCrumbs empties it.
     */
    private val numberMap = HashMap<Int, Int>()
    /**
     * Depth counter: addCrumb adds 1, a pop subtracts 1, a truncation subtracts the number of
     * crumbs removed, and clearCrumbs resets it to 0.
     */
    private var position = 0

    interface StakeChangeListener {
        fun onCrumbsRemoved(level: Int, crumbsNumber: Int)
        fun onCrumbsChanged()
        fun onBeforeCrumbPop()
    }

    init {
        initView(context)
    }

    private fun onCrumbClick(v: View) {
        val childCount = mContainer.childCount
        val indexOfView = mContainer.indexOfChild(v)

        // Clicking the last crumb does nothing. With 4 crumbs and a click at index 1,
        // crumbsRemoved is 4 - 1 - 1 = 2, the listener gets (1, 2) before removal, and position
        // drops by 2.
        if (indexOfView < childCount - 1) {
            val crumbsRemoved = childCount - indexOfView - 1
            stakeChangeListener?.onCrumbsRemoved(indexOfView, crumbsRemoved)
            for (i in 0 until crumbsRemoved) {
                mContainer.removeViewAt(mContainer.childCount - 1)
            }
            refreshCrumbColors()
                position -= crumbsRemoved

            // The count text changes only if a number was stored for the new depth; otherwise it
            // keeps its old value.
            if (numberMap.containsKey(position)) {
                numberTv.text = ResourceUtils.getString(R.string.schedule_work_bench_child_count, context, numberMap.getValue(position))
            }
        }
    }

    private fun refreshCrumbColors() {
        val count = mContainer.childCount
        for (i in 0 until count) {
            val view = mContainer.getChildAt(i)
            val crumbView = view.findViewById<TextView>(R.id.crumb_name)
            val crumbIsView = view.findViewById<TextView>(R.id.crumb_icon)
            // First and last crumbs get the normal color and hide their icon, and the ones between
            // are light with the icon shown; a lone crumb counts as both first and last.
            if (i == count - 1 || i == 0) {
                crumbView.setTextColor(textNormalColor)
                crumbIsView.visibility = View.GONE
            } else {
                crumbView.setTextColor(textLightColor)
                crumbIsView.visibility = View.VISIBLE
            }
        }
        // Runs after every add, pop and truncation, so onCrumbsChanged fires once per change.
        stakeChangeListener?.onCrumbsChanged()
    }

    private fun initView(context: Context) {
        isHorizontalScrollBarEnabled = false
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; addView at the end of initView attaches it.
        mRootView = inflater.inflate(R.layout.schedule_item_bread_crumb_custom_view, null)
        numberTv = mRootView.findViewById(R.id.crumb_number)
        mContainer = mRootView.findViewById(R.id.crumb_layout)
        val backIcon = mRootView.findViewById<RelativeLayout>(R.id.root_layout)
        val resources = context.resources
        textLightColor = resources.getColor(R.color.schedule_crumb_view_text_light)
        textNormalColor = resources.getColor(R.color.schedule_crumb_view_text_normal)
        backIcon.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            // Back is ignored while one crumb or none remains, so the first crumb is never popped
            // this way.
            if (itemCount > 1) {
                popLastCrumb()
                if (numberMap.containsKey(position)) {
                    numberTv.text = ResourceUtils.getString(R.string.schedule_work_bench_child_count, context, numberMap.getValue(position))
                }
            }
        }
        addView(mRootView)
    }

    private fun popLastCrumb() {
        // onBeforeCrumbPop fires while the last crumb is still in the container.
        stakeChangeListener?.onBeforeCrumbPop()
        mContainer.removeViewAt(mContainer.childCount - 1)
        position--
        refreshCrumbColors()
    }

    fun addCrumb(name: String) {
        val inflater = LayoutInflater.from(context)
        val parent = inflater.inflate(R.layout.schedule_subitem_bread_crumb_view, null)
        val nameText = parent.findViewById<TextView>(R.id.crumb_name)
        nameText.text = name
        // The click reads this crumb's index at click time, so it stays right after earlier crumbs
        // are removed.
        parent.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            onCrumbClick(parent)
        }
        mContainer.addView(parent)
        position++
        refreshCrumbColors()
    }

    val itemCount: Int
        get() = mContainer.childCount

    /**
     * Clears the views, depth and stored numbers without recoloring, calling the listener or
     * changing numberTv.
     */
    fun clearCrumbs() {
        for (i in mContainer.childCount - 1 downTo 0) {
            mContainer.removeViewAt(i)
        }
        position = 0
        numberMap.clear()
    }

    fun updateNumber(number: Int) {
        ResourceUtils.log("updateNumber:$number", "Logcat.e")
        // Stores the number under the current depth and shows it at once.
        numberMap[position] = number
        numberTv.text = ResourceUtils.getString(R.string.schedule_work_bench_child_count, context, number)
    }

    fun setNumber(number: Int) {
        // Stored under position + 1, the depth the next addCrumb reaches, while the text updates
        // now.
        numberMap[position + 1] = number
        numberTv.text = ResourceUtils.getString(R.string.schedule_work_bench_child_count, context, number)
    }

    fun setStakeChangeListener(stakeChangeListener: StakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener
    }
}
