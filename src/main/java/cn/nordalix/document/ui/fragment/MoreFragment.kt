/*
 * Adds a MainMoreView straight into the host activity's window decor view, outside the fragment's
 * own inflated layout. The view is created at most once, when onCreateView calls ensureMoreView,
 * and setMoreViewVisible then shows or hides it. Calling setMoreViewVisible before the view exists
 * does nothing.
 */
package cn.nordalix.document.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.nordalix.document.R
import cn.nordalix.document.ui.widget.MainMoreView
import util.DensityUtils
import cn.nordalix.widget.fragment.BaseFragment

class MoreFragment : BaseFragment() {

    private var mainMoreView: MainMoreView? = null

    companion object

    /**
     * The context must be an Activity, or the cast throws. The margins keep the view below the
     * status bar, and the bottom margin is dp2px of the navigation bar height plus 48, so a height
     * of 0 gives dp2px(48).
     */
    fun ensureMoreView() {
        if (mainMoreView == null) {
            mainMoreView = MainMoreView(context, null)
            val activity = context as Activity
            val decoView = activity.window.decorView as ViewGroup
            decoView.addView(mainMoreView)
            (mainMoreView!!.layoutParams as FrameLayout.LayoutParams).apply {
                this.topMargin =
                    DensityUtils.getStatusBarHeight(activity)
                this.bottomMargin = DensityUtils.dp2px(
                    activity,
                    DensityUtils.getNavigationBarHeight(activity) + 48f
                )
            }
        }
    }

    fun setMoreViewVisible(visible: Boolean) {
        // INVISIBLE keeps the view's space in the decor layout, unlike GONE.
        mainMoreView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        ensureMoreView()
        return inflater.inflate(R.layout.doc_fragment_more, container, false)
    }
}
