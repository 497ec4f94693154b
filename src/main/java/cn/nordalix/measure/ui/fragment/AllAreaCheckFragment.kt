/*
 * Shows a two-tab screen where the first tab puts SelectAreaHintFragment in fragment_container and
 * shows measureLayout, and the second puts an IssueListFragment for this task there and hides
 * measureLayout. The binding is inflated once and kept, so setupTabs builds the tabs and attaches
 * the listener only on the first onCreateView. Tab looks are set by hand on each tab's custom
 * title view.
 */
package cn.nordalix.measure.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.nordalix.measure.R
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.base2.DefaultValues
import app.measure.binding.MeasureTabBaseBinding
import util.DensityUtils

class AllAreaCheckFragment : BaseFragment() {

    companion object {
        /**
         * The id is stored under "TASK_ID", the same key that taskId reads back lazily.
         */
        fun newInstance(taskId: Long): AllAreaCheckFragment {
            return AllAreaCheckFragment().apply {
                arguments = Bundle().apply { putLong("TASK_ID", taskId) }
            }
        }
    }

    /**
     * Throws if the fragment was created without arguments; if the key is absent it falls back to
     * LONG_INVALID_NUMBER.
     */
    private val taskId by lazy { arguments!!.getLong("TASK_ID", DefaultValues.LONG_INVALID_NUMBER) }
    private var binding: MeasureTabBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation, so later calls return the same root instead of
        // inflating again.
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.measure_fragment_all_area_check, null, false
            )
            // Runs only with a fresh binding, so tabs and the listener are never added twice.
            setupTabs()
        }
        return binding!!.root
    }

    private fun setupTabs() {
        binding!!.measureTabs.isTabIndicatorFullWidth = true
        listOf(getString(R.string.measure_measure), getString(R.string.measure_break_point_list))
            .forEachIndexed { index, tabString ->
                binding!!.measureTabs.newTab().apply {
                    setCustomView(R.layout.layout_base_tab_view)
                    customView!!.findViewById<TextView>(R.id.tv_tab_title).run {
                        text = tabString
                        isSelected = false
                        // The listener is attached only after the tabs are added, so tab 0's
                        // starting selected look is set here by hand.
                        if (index == 0) {
                            setBackgroundResource(R.drawable.base_tab_selected_layout_bg)
                            paint.isFakeBoldText = true
                            isSelected = true
                        }
                    }
                    view.setPadding(
                        DensityUtils.dp2px(context, 2f),
                        DensityUtils.dp2px(context, 2f),
                        DensityUtils.dp2px(context, 2f),
                        DensityUtils.dp2px(context, 2f)
                    )
                    binding!!.measureTabs.addTab(this)
                }
            }

        binding!!.measureTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting does nothing, so the current child fragment is not replaced again.
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
                // Position 0 shows the hint and every other position shows the issue list.
                when (tab.position) {
                    0 -> showSelectAreaHint()
                    else -> showIssueList()
                }
            }
        })
        // No selection callback has fired yet, so the content for tab 0 is shown directly.
        showSelectAreaHint()
    }


    /**
     * Sets the same three properties that setupTabs sets for tab 0: background, selected state and
     * fake bold text. Both places must stay in step.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        tab.customView?.run {
            findViewById<TextView>(R.id.tv_tab_title).run {
                setBackgroundResource(
                    when (isSelected) {
                        true -> R.drawable.base_tab_selected_layout_bg
                        else -> android.R.color.transparent
                    }
                )
                this.isSelected = isSelected
                paint.isFakeBoldText = isSelected
            }
        }
    }

    private fun showSelectAreaHint() {
        // replace drops whatever child is currently in fragment_container, so switching tabs never
        // stacks fragments.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SelectAreaHintFragment())
            .commit()
        binding!!.measureLayout.visibility = View.VISIBLE
    }

    private fun showIssueList() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                IssueListFragment().apply {
                    // Only the task id is passed; the other three filters are left null.
                    arguments = IssueListFragment.createArguments(taskId, null, null, null)
                }
            )
            .commit()
        binding!!.measureLayout.visibility = View.GONE
    }
}
