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

    override fun O2() {
        super.O2()
        // Only one of the board or list child is added, chosen by isAggregation; the tag check
        // keeps repeated calls from adding a second copy.
        if (OrganizationHelper.isAggregation()) {
            if (i1().findFragmentByTag(ModuleBoardFragment.getTag()) == null) {
                i1().beginTransaction()
                        .u(R.id.fl_container, ModuleBoardFragment(), ModuleBoardFragment.getTag())
                        .k()
            }
        } else {
            if (i1().findFragmentByTag(ModuleListFragment.getTag()) == null) {
                i1().beginTransaction().u(R.id.fl_container, ModuleListFragment(), ModuleListFragment.getTag()).k()
            }
        }
        activity?.let { NoOpAnalytics.onFragmentEvent(it, "common-openWorkbench-2022") }
    }

    /**
     * Does nothing if the matching child is not yet added; refreshBadge is used only in the list
     * branch.
     */
    fun refreshModules(refreshBadge: Boolean) {
        if (OrganizationHelper.isAggregation()) {
            // The cast assumes this tag is only ever given to a ModuleBoardFragment.
            val fragment = i1().findFragmentByTag(ModuleBoardFragment.getTag())
            if (fragment != null) {
                (fragment as ModuleBoardFragment).refreshBoards()
            }
        } else {
            val fragment = i1().findFragmentByTag(ModuleListFragment.getTag())
            if (fragment != null) {
                (fragment as ModuleListFragment).refreshModules(refreshBadge)
            }
        }
    }

    fun refreshAllFragments() {
        val fragmentList: MutableList<Fragment> = i1().fragments
        // Children that are not BaseFragment are skipped.
        for (fragment in fragmentList) {
            (fragment as? BaseFragment)?.setAutoTrack(true)
        }
    }

    fun showOrHideSelectOrganization(show: Boolean) {
        val fragmentManager = i1()
        // The tag lookup decides visibility: present means shown, absent means hidden.
        var fragment = fragmentManager.findFragmentByTag(SelectOrganizationFragment.getTag())
        if (show) {
            if (fragment == null) {
                fragment = SelectOrganizationFragment()
                // Back hides the panel and unchecks the arrow, keeping the arrow in step with the
                // panel.
                fragment.setOnBackClickListener {
                    showOrHideSelectOrganization(false)
                    (activity as? MainActivity)?.setArrowChecked(false)
                }
                // rootView must already exist, so this is only valid after onCreateView has run.
                i1().beginTransaction().d(rootView!!.id, fragment, SelectOrganizationFragment.getTag()).k()
            }
        } else {
            if (fragment != null) {
                i1().beginTransaction().s(fragment).k()
            }
        }
    }

    fun refreshBoard() {
        // Does nothing if no board fragment has been added.
        val boardFragment = i1().findFragmentByTag(ModuleBoardFragment.getTag())
        if (boardFragment != null) {
            (boardFragment as ModuleBoardFragment).showQuickUseTip()
        }
    }

    fun toggleSelectOrganization() {
        // Absent means hidden, so a hidden panel is shown and the arrow checked, and a shown panel
        // is removed and the arrow unchecked.
        val isHideSelectOrganization = i1().findFragmentByTag(SelectOrganizationFragment.getTag()) == null
        showOrHideSelectOrganization(isHideSelectOrganization)
        (activity as? MainActivity)?.setArrowChecked(isHideSelectOrganization)
    }

    companion object WorkbenchFragmentCompanion {

        private val TAG: String = WorkbenchFragment::class.java.simpleName

        fun getTagName(): String {
            return TAG
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.combine_fragment_workbench, container, false)
        }
        return this.rootView
    }
}
