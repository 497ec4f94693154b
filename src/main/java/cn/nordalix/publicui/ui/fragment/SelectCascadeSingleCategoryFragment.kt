/*
 * Shows a step-by-step category picker in which each level is a CascadeCategoryFragment page in a
 * ViewPager with a matching TabLayout tab. On creation it tries to rebuild the path leading to the
 * passed category key on an IO thread, one page per section. If that yields nothing, it shows a
 * single root page instead. Picking a node in a page either drills down by replacing every later
 * page with one new page, or ends the selection through the hosting SelectSingleCategoryActivity.
 * Tabs are rebuilt from the adapter after each change, so the adapter's page list is the single
 * source for both views.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.binding2.CascadeSingleCategorySelectBinding
import app.tabs.TitledFragmentPagerAdapter
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.SelectSingleCategoryActivity
import cn.nordalix.publicui.vm.SelectSingleCategoryViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager

class SelectCascadeSingleCategoryFragment : BaseFragment() {

    companion object {
        private val TAG = SelectCascadeSingleCategoryFragment::class.java.simpleName
        /**
         * Packs the arguments into a Bundle under the same keys the lazy properties below read
         * back; the filter list may be null.
         */
        fun newInstance(
            isShowCategoryOnly: Boolean,
            currentCategoryKey: String,
            currentCheckItemKey: String,
            rootCategoryKeyList: ArrayList<String>,
            filterCheckItemKeyList: ArrayList<String>?
        ): SelectCascadeSingleCategoryFragment {
            val fragment = SelectCascadeSingleCategoryFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_CATEGORY_ONLY", isShowCategoryOnly)
            bundle.putString("CATEGORY_KEY", currentCategoryKey)
            bundle.putString("CHECK_ITEM_KEY", currentCheckItemKey)
            bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", rootCategoryKeyList)
            bundle.putStringArrayList("FILTER_CHECK_ITEM_KEY_LIST", filterCheckItemKeyList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment and handed to every page in showCategoryFragment, so all levels
     * share one view model instance.
     */
    private val viewModel: SelectSingleCategoryViewModel by lazy {
        ViewModelProviders.of(this).get(SelectSingleCategoryViewModel::class.java)
    }

    private lateinit var viewBinding: CascadeSingleCategorySelectBinding
    /**
     * Caches the inflated view so a recreated view reuses it and the setup in onCreateView runs
     * once per fragment instance.
     */
    private var rootView: View? = null
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter

    //拿到传递过来的参数
    private val filterCheckItemKeyList: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("FILTER_CHECK_ITEM_KEY_LIST")
    }
    private val isShowCategoryOnlyArg: Boolean by lazy {
        arguments?.getBoolean("IS_SHOW_CATEGORY_ONLY", false) ?: false
    }
    private val currentCategoryKeyArg: String by lazy {
        arguments?.getString("CATEGORY_KEY") ?: ""
    }
    private val currentCheckItemKeyArg: String by lazy {
        arguments?.getString("CHECK_ITEM_KEY") ?: ""
    }
    /**
     * Falls back to an empty list when the argument is missing and is passed unchanged to every
     * page.
     */
    private val rootCategoryKeyList: ArrayList<String> by lazy {
        arguments?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST")
            ?: arrayListOf()
    }

    private fun initViews() {
        viewPagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        viewBinding.viewPager.adapter = viewPagerAdapter

        // Keeps the tab strip in step when the user swipes between pages.
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                viewBinding.tabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        viewBinding.tabLayout.setTabIndicatorFullWidth(false)

        //Tab监听
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            //选中Tab
            override fun onTabSelected(tab: TabLayout.Tab) {
                ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                // Non-null is assumed because refreshTabs gives every tab the
                // item_cascade_category_tab_view custom view.
                val tabCustomView = tab.customView!!
                val tvTabTitle: TextView = tabCustomView.findViewById(R.id.tv_tab_title)
                tvTabTitle.isSelected = true
                // In every flow shown the last page is the newest one and carries the default
                // please_select title, so it stays grey whether selected or not; other tabs turn
                // blue when selected.
                val tabPosition = tab.position
                // 最后一个tab，颜色为灰色
                tvTabTitle.setTextColor(
                    if(tabPosition == viewPagerAdapter.count - 1) {
                        tvTabTitle.resources.getColor(R.color.base_text_grey_2)
                    } else {
                        tvTabTitle.resources.getColor(R.color.base_blue_1)
                    }
                )
                // The pager then fires onPageSelected, which selects this same tab again; that
                // arrives as a reselect, which does nothing, so the two listeners do not loop.
                viewBinding.viewPager.setCurrentItem(tab.position, true)
            }

            //未选中Tab
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabCustomView = tab.customView!!
                val tvTabTitle = tabCustomView.findViewById<TextView>(R.id.tv_tab_title)
                tvTabTitle.isSelected = false
                val tabPosition = tab.position
                //最后一个tab，颜色为灰色
                tvTabTitle.setTextColor(if (tabPosition == viewPagerAdapter.count - 1) {
                    tvTabTitle.resources.getColor(R.color.base_text_grey_2)
                } else {
                    tvTabTitle.resources.getColor(R.color.base_text_black_3)
                })
            }

            //再次选中Tab
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // When no saved path can be rebuilt, starts with one root page and selects its tab.
        loadHistory { loaded ->
            if (!loaded) {
                showCategoryFragment()
                refreshTabs()
            }
        }
    }


    /**
     * 刷新Tabs，传的index即选中的tab
     */
    private fun refreshTabs(index: Int = 0) {
        // Tabs are rebuilt from scratch so their count and titles always mirror the adapter's
        // pages.
        viewBinding.tabLayout.removeAllTabs()
        val totalLevelCount = viewPagerAdapter.count
        var tab: TabLayout.Tab
        var tvTabTitle: TextView?
        for (i in 0 until totalLevelCount) {
            tab = viewBinding.tabLayout.newTab()
            tab.setCustomView(R.layout.item_cascade_category_tab_view)
            val tabCustomView = tab.customView
            tvTabTitle = tabCustomView?.findViewById<View>(R.id.tv_tab_title) as? TextView
            tvTabTitle?.text = viewPagerAdapter.getPageTitle(i)
            tvTabTitle?.setTextColor(if (i == totalLevelCount - 1) {
                resources.getColor(R.color.base_text_grey_2)
            } else {
                resources.getColor(R.color.base_text_black_3)
            })
            tvTabTitle?.isSelected = i == index
            tvTabTitle?.maxLines = 1
            tvTabTitle?.ellipsize = TextUtils.TruncateAt.END
            // Added unselected so no selection callback fires mid-build; the real selection
            // happens through selectTab after the loop.
            viewBinding.tabLayout.addTab(tab, false)
        }
        selectTab(index)
    }

    /**
     * 移除从某一个位置的tab
     */
    private fun removeTabsFrom(position: Int) {
        // Nothing to remove when position is past the last page, e.g. drilling down from the last
        // page.
        if (position >= viewPagerAdapter.count) {
            return
        }
        // Fragments are gathered first because each removal shrinks the adapter count the loop
        // bound depends on; with 4 pages and position 2, pages 2 and 3 are removed.
        val fragmentList = mutableListOf<Fragment>()
        for (i in position until viewPagerAdapter.count) {
            val fragment = viewPagerAdapter.getItem(i)
            fragmentList.add(fragment)
        }
        fragmentList.forEach {
            viewPagerAdapter.removeFragment(it)
        }
    }

    private val nodeSelectListener: CascadeCategoryFragment.OnCategoryCheckItemSelectedListener = object : CascadeCategoryFragment.OnCategoryCheckItemSelectedListener {
        override fun onCategoryCheckItemSelected(node: CategoryCheckItemNode?) {
            // A true result means the node has children to show, so the picker moves one level
            // deeper instead of finishing.
            val needLoadNextLevel =
                viewModel.isNodeSelectable(isShowCategoryOnlyArg, node, filterCheckItemKeyList)
            if (needLoadNextLevel) {
                // Example: with 4 pages and page 1 current, page 1 is retitled with the node name,
                // pages 2 and 3 are dropped, a new page is appended and tab 2 is selected.
                viewPagerAdapter.updateTitle(viewBinding.viewPager.currentItem, node?.name ?: "")
                removeTabsFrom(viewBinding.viewPager.currentItem + 1)
                showCategoryFragment(node)
                refreshTabs(viewPagerAdapter.count - 1)
            } else {
                (activity as? SelectSingleCategoryActivity)?.finishWithNodeDefaults(node, 3)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation, observer registration and view setup happen only on the first call, guarded
        // by the cached rootView.
        if (rootView == null) {
            viewBinding = CascadeSingleCategorySelectBinding.inflate(inflater)
            rootView = viewBinding.root
            observeViewModel()
            initViews()
        }
        return rootView
    }

    fun selectTab(pos: Int) {
        // Posted so the selection runs after the freshly added tabs are attached; selecting
        // triggers onTabSelected, which moves the pager.
        viewBinding.tabLayout.post { viewBinding.tabLayout.getTabAt(pos)?.select() }
    }

    private fun observeViewModel() {
        // Shows or hides the shared loading dialog as the view model's initial-loading flag
        // changes.
        viewModel.getInitLoading().observe(this) { loading ->
            if (loading) {
                LoadingDialogManager.getInstance().showLoading(requireContext())
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    /**
     * 加载默认选中的数据
     * @param callback 回调加载结果，{@code true} - success
     *                              {@code false} - error or empty
     */
    private fun loadHistory(callback: (loaded: Boolean) -> Unit) {
        // Emits the section list once without completing; the subscribe callback handles that
        // single emission.
        Observable.create<List<CascadeCategoryCheckItemSection>> {
            val categorySectionList = viewModel.buildCascadeSectionsByPath(filterCheckItemKeyList, currentCategoryKeyArg)
            it.onNext(categorySectionList)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<List<CascadeCategoryCheckItemSection>>())
                .doOnSubscribe { LoadingDialogManager.getInstance().showLoading(requireContext()) }
                .subscribe({ list ->
                    if (!ListUtil.isEmpty(list as List<*>?)) {
                        // Collects the category key of every section in path order, skipping
                        // sections without a category, and hands the full list to each page.
                        val categoryKeyList = mutableListOf<String>()
                        for (section in list) {
                            val categoryKey = section.categoryCheckItem.category?.key
                            categoryKey?.let {
                                categoryKeyList.add(it)
                            }
                        }
                        // Each page except the last is titled with the next section's item name,
                        // i.e. the choice made on it. With three sections, pages 0 and 1 get the
                        // names from sections 1 and 2, and page 2 gets the default title.
                        list.forEachIndexed { index, element ->
                            if (index < list.size - 1) {
                                val nextCheckItem = list[index + 1].categoryCheckItem
                                // `categoryKeyList` is mutable, should copy by value
                                showCategoryFragment(element.categoryCheckItem, ArrayList(categoryKeyList), currentCheckItemKeyArg, nextCheckItem.name)
                            } else { // Last element
                                // `categoryKeyList` is mutable, should copy by value
                                showCategoryFragment(element.categoryCheckItem, ArrayList(categoryKeyList), currentCheckItemKeyArg)
                            }
                        }
                        // Selects the deepest rebuilt level.
                        refreshTabs(viewPagerAdapter.count - 1)
                        callback(true)
                    } else {
                        callback(false)
                    }
                    LoadingDialogManager.getInstance().dismiss()
                }, {
                    // On failure the caller falls back to the single root page, and the loading
                    // dialog is closed as on success.
                    it.printStackTrace()
                    callback(false)
                    LoadingDialogManager.getInstance().dismiss()
                })
    }

    /**
     * With all defaults this creates the root page: empty key path, empty check-item key and empty
     * node key.
     */
    private fun showCategoryFragment(node: CategoryCheckItemNode? = null, currentCategoryKeyList: ArrayList<String>? = null, currentCheckItemKey: String? = null, title: String? = null) {
        val fragment = CascadeCategoryFragment.newInstance(
            viewModel, nodeSelectListener, isShowCategoryOnlyArg,
            currentCategoryKeyList ?: arrayListOf(),
            currentCheckItemKey ?: "",
            node?.key ?: "",
            rootCategoryKeyList,
            filterCheckItemKeyList,
        )
        // Appended as the last page, titled please_select unless a title is given.
        viewPagerAdapter.addFragment(fragment, title ?: resources.getString(R.string.please_select))
    }
}
