/*
 * Shows a tappable hint layout that, when tapped, asks its host AreaCheckActivity to show its area
 * tooltip. The inflated view is cached in rootView, so it survives view recreation while the
 * fragment instance lives, and the click listener is attached in onViewCreated.
 */
package cn.nordalix.measure.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.nordalix.measure.R
import cn.nordalix.measure.ui.activity.biz.AreaCheckActivity
import cn.nordalix.widget.fragment.BaseFragment
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class SelectAreaHintFragment : BaseFragment() {

    private var rootView: View? = null

    private fun setupRootClickListener() {
        rootView?.findViewById<LinearLayout>(R.id.ll_select_area_plan_hint_root)?.setOnClickListener {
            // Each tap is reported to ViewClickInjector before the host is checked.
            ViewClickInjector.viewOnClick(null, it)
            val activity = this@SelectAreaHintFragment.activity
            // Only an AreaCheckActivity host reacts: its area title tooltip shows again.
            if (activity is AreaCheckActivity) {
                activity.showSelectAreaTooltip(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRootClickListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call and returns the cached view on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.measure_fragment_select_area_hint, container, false)
        }
        return rootView
    }
}
