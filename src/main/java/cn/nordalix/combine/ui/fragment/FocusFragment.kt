package cn.nordalix.combine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.tabs.TabPagerAdapter
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.FollowFragmentHelper
import cn.nordalix.combine.biz.vm.FocusViewModel
import cn.nordalix.combine.ui.activity.EditFocusActivity
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.combine.ui.fragment.column.TodoFragment
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import combine.binding.FocusFragmentBinding
import util.DensityUtils

class FocusFragment : BaseFragment() {

    private var rootView: View? = null
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * 当前关注的应用id列表 app_id
     */
    private val followAppIds = mutableListOf<Long>()

    /**
     * Scoped to the activity, so the list and badge are shared with anything else using the same
     * activity; activity!! throws if first read while detached.
     */
    private val viewModel: FocusViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FocusViewModel::class.java)
    }

    private var binding: FocusFragmentBinding? = null


    override fun isTrackingDisabled(): Boolean = true


    /**
     * 监听tab条目角标变化
     */
    private fun createTabObserver(targetFollowUrl: String): Observer<String> {
        // The follow entry is looked up when the badge arrives, so a badge that comes before the
        // list is loaded is dropped; setupTabs reapplies the latest badge after each rebuild.
        return Observer { badge: String ->
            //根据follow_url获取app Name
            val follow =
                viewModel.appFlowList.value?.firstOrNull { it.follow_url == targetFollowUrl }
            if (follow != null) {
                updateTabTip(follow.name, badge)
            }
        }
    }

    /**
     * 观察app_flow数据变化，来更新tab
     */
    private fun observeFollowList() {
        viewModel.appFlowList.observe(this, Observer { appFlowList ->
            if (appFlowList != null) {
                setupTabs(appFlowList)
            }
        })
    }

    private fun setupViewPager() {

        val childFragmentManager = childFragmentManager
        // viewpager + tab
        pagerAdapter = TabPagerAdapter(childFragmentManager, mutableListOf(), mutableListOf())

        binding?.vpFocusColumn?.let {
            it.adapter = pagerAdapter
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Swiping selects the matching tab, whose onTabSelected then calls
                    // setCurrentItem for the page already shown, keeping tab and page in step.
                    binding?.tlFocusColumn?.getTabAt(position)?.select()
                }
            })
        }

        binding?.tlFocusColumn?.let {
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Relies on every tab having the custom view that selectDefaultTab sets; the
                    // 16f/20f sizes here match the sizes given there at creation.
                    val tabView = tab.customView!!
                    val tvTitle = tabView.findViewById(R.id.tv_tab_title) as TextView
                    tvTitle.isSelected = false
                    tvTitle.textSize = 16f
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabView = tab.customView!!
                    val tvTitle = tabView.findViewById(R.id.tv_tab_title) as TextView
                    tvTitle.isSelected = true
                    tvTitle.textSize = 20f
                    // Passing false jumps to the page without a scroll animation.
                    binding?.vpFocusColumn?.setCurrentItem(tab.position, false)
                }

            })
        }

        //监听角标变化
        viewModel.badgeText.observe(
            this,
            createTabObserver("fixed_native://todolist")
        )
    }

    private fun initViews() {
        // Makes the spacer view as tall as the status bar.
        binding?.viewStatusBarSpace?.layoutParams?.height =
            DensityUtils.getStatusBarHeight(activity!!)

        binding?.ivEditFocusColumn?.setOnClickListener {
            EditFocusActivity.start(activity!!)
        }
        // The click handler stays attached but the button is hidden.
        binding?.ivEditFocusColumn?.visibility = View.GONE

        setupViewPager()

        // Loading state shown until the first list emission; setupTabs switches it to empty or
        // hidden.
        binding?.rlTip?.visibility = View.VISIBLE
        binding?.pbLoading?.visibility = View.VISIBLE
        binding?.tvEmptyColumn?.visibility = View.GONE
        // Retrying only works when the host is MainActivity; otherwise the click does nothing.
        binding?.tvEmptyColumn?.setOnClickListener {
            (activity as? MainActivity)?.loadModule(true)

        }

        // No callback is passed, so results reach the tabs only through the appFlowList observer.
        loadFollowModule()
    }


    companion object {

        val TAG: String = FocusFragment::class.java.simpleName

        /**
         * TAG is also the marker searched for in the stored selection string in selectDefaultTab.
         */
        val tag: String
            get() = TAG


    }


    private fun selectDefaultTab() {
        //默认选中上次选中Tab
        binding?.tlFocusColumn?.removeAllTabs()
        var select = PreferenceStore.getInstance().getUserString("select_home")
        var selectedTabIndex = 0
        if (!TextUtils.isEmpty(select)) {
            select?.let {
                if (it.contains(TAG)) {
                    selectedTabIndex = (0 until pagerAdapter!!.count).indexOfFirst { index ->
                        it.contains(pagerAdapter!!.getPageTitle(index).toString())
                    }
                    if (selectedTabIndex < 0 || selectedTabIndex >= pagerAdapter!!.count) {
                        selectedTabIndex = 0
                    }
                }
            }
        }

        // Tabs are added with setSelected false so no listener fires while building; the selected
        // styling is applied by hand instead.
        for (index in 0 until pagerAdapter!!.count) {
            val tab = binding?.tlFocusColumn?.newTab()
            tab?.setCustomView(R.layout.combine_tab_view)
            val tvTabTitle =
                tab?.customView?.findViewById(R.id.tv_tab_title) as TextView
            tvTabTitle.text = pagerAdapter?.getPageTitle(index)
            tvTabTitle.isSelected = index == selectedTabIndex
            tvTabTitle.textSize = if (index == selectedTabIndex) 20f else 16f
            tab?.let {
                binding?.tlFocusColumn?.addTab(it, false)
            }
        }

        scrollToTab(selectedTabIndex)

    }

    fun scrollToTab(selectedTabIndex: Int) {
        // Posted so selection runs after the new tabs are attached; since none were added
        // selected, select() fires onTabSelected, which styles the tab and moves the pager.
        binding?.tlFocusColumn?.post {
            binding?.tlFocusColumn?.getTabAt(selectedTabIndex)?.select()
        }
    }

    /**
     * 初始化app_flow数据后，创建Tabs
     */
    private fun setupTabs(appFlowList: MutableList<CombineModuleFollow>) {
        //判断列表顺序是否一致
        val newFollowAppIds = appFlowList.map { it.app_id }
        // Same ids in the same order skip the rebuild, so [3, 5] then [5, 3] rebuilds; an empty
        // list never skips, so the empty state is always shown for it.
        if (followAppIds == newFollowAppIds && followAppIds.isNotEmpty()) {
            //假如重复数据不刷新
            return
        }

        followAppIds.clear()
        followAppIds.addAll(newFollowAppIds)

        //根据app_flow
        val (fragments, titles) = FollowFragmentHelper.buildFollowFragments(
            context!!,
            appFlowList
        )

        // With no pages the tip area stays up showing the empty-column view instead of the
        // spinner.
        if (fragments.isEmpty()) {
            //列表为空
            binding?.rlTip?.visibility = View.VISIBLE
            binding?.tvEmptyColumn?.visibility = View.VISIBLE
            binding?.pbLoading?.visibility = View.GONE
        } else {
            binding?.rlTip?.visibility = View.GONE
            binding?.pbLoading?.visibility = View.GONE
            binding?.tvEmptyColumn?.visibility = View.GONE
        }

        // tab列数
        val childFragmentManager = childFragmentManager
        pagerAdapter = TabPagerAdapter(
            childFragmentManager,
            fragments as MutableList<Fragment>,
            titles as MutableList<String>
        )

        binding?.vpFocusColumn?.let {
            it.adapter = pagerAdapter
            // Keeps every page alive in memory instead of recreating pages as the user swipes
            // away.
            it.offscreenPageLimit = pagerAdapter!!.count
        }

        //选中默认Tab
        selectDefaultTab()

        //重建Tabs后恢复当前角标
        viewModel.badgeText.value?.let { badge ->
            appFlowList.firstOrNull { it.follow_url == "fixed_native://todolist" }
                ?.let { updateTabTip(it.name, badge) }
        }
    }


    /**
     * Matches tabs by title text, resetting each title to its page title first so the comparison
     * is against the plain name; an empty tip hides the badge, otherwise it shows the text.
     */
    private fun updateTabTip(tabName: String, tip: String) {
        for (index in 0 until pagerAdapter!!.count) {
            val tab = binding?.tlFocusColumn?.getTabAt(index)
            val tvTabTitle =
                tab?.customView?.findViewById<View>(R.id.tv_tab_title) as? TextView
            tvTabTitle?.text = pagerAdapter?.getPageTitle(index)
            if (tvTabTitle?.text == tabName) {
                val tvTabTip =
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_tip)
                if (TextUtils.isEmpty(tip)) {
                    tvTabTip?.visibility = View.GONE
                } else {
                    tvTabTip?.visibility = View.VISIBLE
                    tvTabTip?.text = tip
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8) {
            //传递requestCode,刷新列表
            val toDoFragment = childFragmentManager.findFragmentByTag(TodoFragment.getTag())
            toDoFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * 加载模块
     */
    fun loadFollowModule(followListObserver: ((MutableList<CombineModuleFollow>) -> Unit)? = null) {
        // The optional callback receives the loaded list; the tabs update through the observer
        // either way.
        viewModel.loadAppFlowFromNetwork(context!!) {
            followListObserver?.invoke(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is kept, so binding, permission request and setup run once per fragment
        // instance and later calls return the same view.
        if (rootView == null) {

            binding = FocusFragmentBinding.inflate(inflater, container, false)
            rootView = binding?.root

            // Observation, view setup and data sync all wait for this callback; until it runs no
            // tabs are built and nothing is loaded.
            PermissionHelper.applyBasePermissions(
                activity!!
            ) {
                observeFollowList()
                initViews()

                //在有权限获取后同步app数据
                val mainActivity = activity as? MainActivity
                mainActivity?.syncAppData()
            }

        }
        return rootView
    }
}
