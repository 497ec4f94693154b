/*
 * Hosts the workbench screen and puts either a board-style or a list-style module child fragment
 * into a container, depending on whether OrganizationHelper reports aggregation mode. Outside
 * callers refresh the current child through refreshModules, refreshBoard and refreshAllFragments,
 * each of which finds the child by its tag in the child fragment manager. The fragment also shows
 * and hides an organization-selection overlay added over the root view. It keeps the hosting
 * MainActivity's arrow state in step with that overlay.
 */
package cn.nordalix.combine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.widget.fragment.BaseFragment

class WorkbenchFragment : BaseFragment() {

    private var rootView: View? = null

    override fun onResume() {
        super.onResume()
        // The mode is checked again on every resume. A child that already has the matching tag is
        // left in place, so its state survives repeated resumes. A missing child is created with
        // replace, which removes any other fragment already in the container.
        if (OrganizationHelper.isAggregation()) {
            if (childFragmentManager.findFragmentByTag(ModuleBoardFragment.getTag()) == null) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.fl_container, ModuleBoardFragment(), ModuleBoardFragment.getTag())
                        .commit()
            }
        } else {
            if (childFragmentManager.findFragmentByTag(ModuleListFragment.tag) == null) {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, ModuleListFragment(), ModuleListFragment.tag).commit()
            }
        }
        // Logged on every resume, not just the first one.
        activity?.let { NoOpAnalytics.onFragmentEvent(it, "common-openWorkbench-2022") }
    }

    /**
     * Forwards to whichever child exists for the current mode. refreshBadge reaches only the list
     * child, and nothing happens if no child has been added yet.
     */
    fun refreshModules(refreshBadge: Boolean) {
        if (OrganizationHelper.isAggregation()) {
            val fragment = childFragmentManager.findFragmentByTag(ModuleBoardFragment.getTag())
            if (fragment != null) {
                (fragment as ModuleBoardFragment).refreshBoards()
            }
        } else {
            val fragment = childFragmentManager.findFragmentByTag(ModuleListFragment.tag)
            if (fragment != null) {
                (fragment as ModuleListFragment).refreshModules(refreshBadge)
            }
        }
    }

    fun refreshAllFragments() {
        val fragmentList: MutableList<Fragment> = childFragmentManager.fragments
        // Covers every child fragment, including the organization overlay when it is shown, not
        // just the module child.
        for (fragment in fragmentList) {
            (fragment as? BaseFragment)?.setAutoTrack(true)
        }
    }

    fun showOrHideSelectOrganization(show: Boolean) {
        val fragmentManager = childFragmentManager
        var fragment = fragmentManager.findFragmentByTag(SelectOrganizationFragment.getTag())
        if (show) {
            if (fragment == null) {
                fragment = SelectOrganizationFragment()
                // Pressing back in the overlay hides it and unchecks the activity's arrow.
                fragment.setOnBackClickListener {
                    showOrHideSelectOrganization(false)
                    (activity as? MainActivity)?.setArrowChecked(false)
                }
                // Adds the overlay to the container whose id matches the cached root view.
                // onCreateView must have run first, or rootView!! throws.
                childFragmentManager.beginTransaction().add(rootView!!.id, fragment, SelectOrganizationFragment.getTag()).commit()
            }
        } else {
            if (fragment != null) {
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    fun refreshBoard() {
        // Only the board child has a quick-use tip. In list mode the lookup returns null and
        // nothing happens.
        val boardFragment = childFragmentManager.findFragmentByTag(ModuleBoardFragment.getTag())
        if (boardFragment != null) {
            (boardFragment as ModuleBoardFragment).showQuickUseTip()
        }
    }

    fun toggleSelectOrganization() {
        // No overlay means it is hidden, so the toggle shows it and checks the arrow. For example,
        // absent gives true (show) and present gives false (hide).
        val isHideSelectOrganization = childFragmentManager.findFragmentByTag(SelectOrganizationFragment.getTag()) == null
        showOrHideSelectOrganization(isHideSelectOrganization)
        (activity as? MainActivity)?.setArrowChecked(isHideSelectOrganization)
    }

    companion object FACTORY {

        private val TAG: String = WorkbenchFragment::class.java.simpleName

        val tag: String
            get() = TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only once, so the same view and its children persist across view recreation.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.combine_fragment_workbench, container, false)
        }
        return this.rootView
    }
}
