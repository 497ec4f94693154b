/*
 * Shows a full-screen, top-anchored dialog in which the user walks down a category tree, with one
 * ViewPager page per level and a TabLayout that mirrors the pages. setData passes the category
 * list to the shared view model, clears all pages, then rebuilds them off the main thread from the
 * sections for categoryKey. If no sections are found, it shows a single page with no parent. On
 * each page, picking a category that has children retitles the current tab, drops deeper pages and
 * appends a child page. Picking a leaf reports it to categoryListener and dismisses the dialog.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.Category
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.publicui.R
import cn.nordalix.publicui.vm.SelectCategoryFilterViewModel2
import cn.nordalix.util.common.ListUtil
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager
import app.tabs.TitledFragmentPagerAdapter

class SelectCascadeCategoryDialogFragment : AppCompatDialogFragment() {

    /**
     * Every page fragment gets this callback, and hasChildCategories on the shared view model
     * decides whether to go deeper or finish. Example: with three pages open and the user on page
     * 1, page 1 takes the picked name, page 2 is removed, a child page is added at index 2, and
     * the tabs are rebuilt with index 2 selected.
     */
    private val categoryCallback: CascadeCategoryFragment.OnCategoryCheckItemSelectedListener = object : CascadeCategoryFragment.OnCategoryCheckItemSelectedListener {
        override fun onCategoryCheckItemSelected(category: CategoryCheckItemNode?) {
            val viewModel = viewModel
            if (viewModel.hasChildCategories(category)) {
                viewPagerAdapter.updateTitle(viewPager.currentItem, category?.name ?: "")
                removePagesFrom(viewPager.currentItem + 1)
                showCascadeFragment(category)
                setupTabs(viewPagerAdapter.count - 1)
            } else {
                // A leaf, or a null category the view model reports as childless, ends the
                // selection here.
                categoryListener?.onCategorySelected(category)
                dialog?.dismiss()
            }
        }
    }

    private lateinit var dialogView: View
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter
    private lateinit var tabLayout: TabLayout
    private var categoryKey: String = ""
    private var categoryName: String = ""

    /**
     * Read lazily from the arguments bundle. setData clears and refills this same list, which is
     * also handed to every page fragment.
     */
    private val rootCategoryKeyList: ArrayList<String> by lazy {
        arguments?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST") ?: arrayListOf()
    }

    /**
     * Height in pixels of the tappable strip above the content. newInstance sets it, and initViews
     * reads it, so it must be set before the view is created.
     */
    private var topCancelHeight: Int = 100

    private var historyDisposable: Disposable? = null

    private val viewModel: SelectCategoryFilterViewModel2 by lazy {
        ViewModelProviders.of(this).get(SelectCategoryFilterViewModel2::class.java)
    }

    /**
     * Needs the view to exist already, because removePagesFrom touches the lateinit
     * viewPagerAdapter.
     */
    fun setData(rootCategoryKeyList: ArrayList<String>, categoryKey: String, categoryList: List<Category>) {
        this.rootCategoryKeyList.clear()
        this.rootCategoryKeyList.addAll(rootCategoryKeyList)

        this.categoryKey = categoryKey

        // Every old page goes first, so the pages rebuilt from the history start at index 0.
        removePagesFrom(0)
        viewModel.setCategoryList(categoryList)

        initHistoryChoose {
            // 反射历史记录不存在/为空，只显示第一级
            if (!it) {
                showCascadeFragment()
                setupTabs()
            }
        }
    }

    interface CategorySelectListener {
        fun onCategorySelected(category: CategoryCheckItemNode?)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        // 改变dialog背景透明度
        val window = dialog!!.window

        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window!!.setLayout(-1, -1)
        val params = window.attributes

        // A dim amount of 0 leaves the content behind the dialog undimmed.
        params.dimAmount = 0f

        params.gravity = Gravity.TOP

        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(R.layout.fragment_select_cascade_category_dialog, container)

        initViews()

        return dialogView
    }

    override fun onDestroyView() {
        historyDisposable?.dispose()
        super.onDestroyView()
    }

    private fun initViews() {
        val llRoot = dialogView.findViewById<LinearLayout>(R.id.ll_root)!!
        // The listener moves the root below the status bar only when it is laid out at the very
        // top of the screen.
        llRoot.viewTreeObserver.addOnGlobalLayoutListener(TopMarginLayoutListener(llRoot, this))

        val viewTopCancel = dialogView.findViewById<View>(R.id.view_top_cancel)!!
        // The top strip gets the configured height and dismisses the dialog on tap, as the bottom
        // strip does.
        val llParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topCancelHeight)
        viewTopCancel.layoutParams = llParams
        viewTopCancel.setOnClickListener { dialog?.dismiss() }

        val viewBottomCancel = dialogView.findViewById<View>(R.id.view_bottom_cancel)!!

        viewBottomCancel.setOnClickListener { dialog?.dismiss() }

        tabLayout = dialogView.findViewById(R.id.tab_layout)

        viewPager = dialogView.findViewById(R.id.vp_list)

        viewPagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        setupViewPager()
    }

    private var categoryListener: CategorySelectListener? = null

    /**
     * Runs getCategorySectionsByKey on an IO thread and handles the result on the main thread,
     * with a loading dialog in between. The callback gets true only when sections came back and
     * their pages were added. It gets false when the list is empty or an error occurs.
     */
    private fun initHistoryChoose(callback: (Boolean) -> Unit) {
        historyDisposable = Observable.create<List<CascadeCategoryCheckItemSection>> { emitter ->
            emitter.onNext(viewModel.getCategorySectionsByKey(categoryKey))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    LoadingDialogManager.getInstance().showLoading(context)
                }
                .doOnDispose {
                    LoadingDialogManager.getInstance().dismiss()
                }
                .subscribe({
                    if (!ListUtil.isEmpty(it)) {
                        // Collects the keys of all sections in path order, skipping null keys.
                        // Each page gets its own copy of this list.
                        val keyList = ArrayList<String>()
                        it.forEach {
                            it.categoryCheckItem.category?.key?.let {
                                keyList.add(it)
                            }
                        }
                        it.forEachIndexed { index, section ->
                            val category = section.categoryCheckItem

                            // The first section adds a page with no parent only when there is more
                            // than one root key. Each later section adds a page whose parent is
                            // the previous section's item, titled with its own name. Example:
                            // sections A, B, C with one root key give two pages, parent A titled B
                            // and parent B titled C.
                            if (index == 0) {
                                if (rootCategoryKeyList.size > 1) {
                                    showCascadeFragment(keyList = ArrayList(keyList), categoryName = categoryName, sectionName = category.name)
                                }
                            } else {
                                val preCategory = it[index - 1].categoryCheckItem

                                showCascadeFragment(category = preCategory, keyList = ArrayList(keyList), categoryName = categoryName, sectionName = category.name)
                            }
                        }
                        // Selects the deepest restored page.
                        setupTabs(viewPagerAdapter.count - 1)
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                    }
                    // Dismissed here because doOnDispose runs only on disposal, not on normal
                    // completion.
                    LoadingDialogManager.getInstance().dismiss()
                }, {
                    it.printStackTrace()
                    callback.invoke(false)
                    LoadingDialogManager.getInstance().dismiss()
                })
    }

    /**
     * With the defaults, the page has an empty parent key, an empty key list, and the
     * please_select string as its tab title.
     */
    private fun showCascadeFragment(category: CategoryCheckItemNode? = null,
                                    keyList: ArrayList<String> = arrayListOf(),
                                    categoryName: String = "",
                                    sectionName: String? = null) {
        // Every page shares this dialog's view model and callback, so selections on any level go
        // through categoryCallback.
        val fragment = CascadeCategoryFragment.Factory.newInstance(
                viewModel,
                categoryCallback,
                true,
                keyList,
                categoryName,
                category?.key ?: "",
                rootCategoryKeyList,
                null
        )

        viewPagerAdapter.addFragment(fragment, sectionName
                ?: requireContext().getString(R.string.please_select))
    }

    private fun setupViewPager() {
        viewPager.adapter = viewPagerAdapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // 切换到子组件选择页面后，tab跟着切换选中项
                tabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        tabLayout.setTabIndicatorFullWidth(false)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView = tab.customView!!.findViewById<TextView>(R.id.tv_tab_title)!!
                textView.isSelected = true
                // The last tab always stays grey. Other tabs turn blue when selected and black
                // otherwise. Selecting a tab also scrolls the pager to it.
                textView.setTextColor(if (tab.position == viewPagerAdapter.count - 1) textView.resources.getColor(R.color.base_text_grey_2) else textView.resources.getColor(R.color.base_blue_1))
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView!!.findViewById<TextView>(R.id.tv_tab_title)!!
                textView.isSelected = false
                textView.setTextColor(if (tab.position == viewPagerAdapter.count - 1) textView.resources.getColor(R.color.base_text_grey_2) else textView.resources.getColor(R.color.base_text_black_3))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Collects the fragments first and removes them afterwards, so removal cannot shift the
     * positions still being read. A start at or past the page count leaves the adapter as it is.
     */
    private fun removePagesFrom(start: Int) {
        if (start >= viewPagerAdapter.count) {
            return
        }

        val fragmentsToRemove = ArrayList<Fragment>()
        for (pos in start until viewPagerAdapter.count) {
            fragmentsToRemove.add(viewPagerAdapter.getItem(pos))
        }

        fragmentsToRemove.forEach {
            viewPagerAdapter.removeFragment(it)
        }
    }

    /**
     * Rebuilds every tab from the adapter's titles. Tabs are added unselected, and the selection
     * is posted so it happens after TabLayout has laid them out; this triggers onTabSelected,
     * which colours the tab and moves the pager.
     */
    private fun setupTabs(selectTabPosition: Int = 0) {
        tabLayout.removeAllTabs()
        for (i in 0 until viewPagerAdapter.count) {
            val tab = tabLayout.newTab()
            tab.setCustomView(R.layout.item_cascade_category_tab_view)
            val category = tab.customView?.findViewById<View>(R.id.tv_tab_title) as? TextView

            category?.text = viewPagerAdapter.getPageTitle(i)
            // Only the last tab, the level not yet chosen, is grey. The others start black.
            category?.setTextColor(if (i == viewPagerAdapter.count - 1) requireContext().getColor(R.color.base_text_grey_2) else requireContext().getColor(R.color.base_text_black_3))
            category?.isSelected = i == selectTabPosition
            category?.maxLines = 1
            category?.ellipsize = TextUtils.TruncateAt.END

            tabLayout.addTab(tab, false)
        }
        postSelectTab(selectTabPosition)
    }

    private fun postSelectTab(position: Int) {
        tabLayout.post { tabLayout.getTabAt(position)?.select() }
    }

    companion object {

        private val TAG = SelectCascadeCategoryDialogFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Only the key list goes into the arguments bundle. The listener and the top-strip height
         * are set directly as fields.
         */
        fun newInstance(rootCategoryKeyList: ArrayList<String>, topCancelHeight: Int, categoryListener: CategorySelectListener?): SelectCascadeCategoryDialogFragment {
            val args = Bundle()
            args.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", rootCategoryKeyList)

            val fragment = SelectCascadeCategoryDialogFragment()
            fragment.arguments = args
            fragment.categoryListener = categoryListener
            fragment.topCancelHeight = topCancelHeight
            return fragment
        }
    }
}
