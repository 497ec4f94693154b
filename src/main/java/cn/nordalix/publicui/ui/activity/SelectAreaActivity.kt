/*
 * Lets the user pick an area from a tree and returns the chosen id to the caller as the "AREA_ID"
 * extra. Launch extras are read lazily and passed to SelectAreaViewModel, which loads root areas,
 * children, search results and the stack of opened areas. The activity mirrors that stack in a
 * breadcrumb view. Tapping a parent area opens it one level deeper, and removing crumbs pops the
 * stack and rebuilds the list. Above the list sits a header of areas taken from fetchRootAreas,
 * and a throttled search box replaces the list with search results. Views and listeners are all
 * set up before data loading starts, because the loading callbacks write into those views.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.DefaultItemAnimatorCompat
import app.base3.TitleActivity
import app.binding2.SelectAreaBinding
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.AreaSection
import cn.nordalix.publicui.ui.adapter.AreaSectionAdapter
import cn.nordalix.publicui.vm.SelectAreaViewModel
import cn.nordalix.publicui.vm.SelectAreaViewModelFactory
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardUtils
import java.util.concurrent.TimeUnit
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * 选择部位页面
 */
@Route(path = "/publicui/activity/select_area")
class SelectAreaActivity : TitleActivity() {

    /**
     * Returns false, so page statistics are not turned off for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * These launch extras are read lazily on first use and fall back to defaults when absent.
     * Leaf-only selection and the search bar default to on, and the other flags default to off.
     */
    private val servicePath: String by lazy { intent.getStringExtra("SERVICE_PATH") ?: "" }

    private val queryArgs: Bundle by lazy { intent.getBundleExtra("QUERY_ARGS") ?: Bundle() }

    private val isSelectLeafOnly: Boolean by lazy { intent.getBooleanExtra("IS_SELECT_LEAF_ONLY", true) }

    private val isShowAreaSubtitle: Boolean by lazy { intent.getBooleanExtra("IS_SHOW_AREA_SUBTITLE", false) }

    private val isShowAllArea: Boolean by lazy { intent.getBooleanExtra("IS_SHOW_ALL_AREA", false) }

    private val isShowMultiSelect: Boolean by lazy { intent.getBooleanExtra("IS_SHOW_MULTI_AREA", false) }

    private val isShowSearchBar: Boolean by lazy { intent.getBooleanExtra("IS_SHOW_SEARCH_BAR", true) }

    private val pageTitle: String by lazy { intent.getStringExtra("NAME") ?: "" }

    /**
     * This is the id of the area chosen earlier. It is given to both adapters, and after the root
     * tree is built it is used to open the breadcrumb path down to that area.
     */
    private val historySelectedAreaId: Long by lazy {
        intent.getLongExtra("selected_area_id", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val mNeedNetwork: Boolean by lazy {
        intent.getBooleanExtra("NEED_NETWORK", false)
    }

    private lateinit var viewBinding: SelectAreaBinding

    /**
     * The view model is created on first access, with a factory built from the launch extras.
     * Because ViewModelProvider keys it to this activity, the same instance is returned on later
     * lookups.
     */
    private val selectAreaViewModel: SelectAreaViewModel by lazy {
        val selectAreaViewModelFactory = SelectAreaViewModelFactory(servicePath, queryArgs, isShowAreaSubtitle, isShowAllArea)
        ViewModelProvider(this, selectAreaViewModelFactory).get(SelectAreaViewModel::class.java)
    }

    private lateinit var llRecentUse: LinearLayout

    private lateinit var rvRecentUse: RecyclerView

    /**
     * This adapter drives the main list. It gets the view model so that its rows can query area
     * state.
     */
    private val areaAdapter by lazy {
        AreaSectionAdapter(arrayListOf(), isSelectLeafOnly, historySelectedAreaId, selectAreaViewModel)
    }

    /**
     * The field is reset only when it holds text. Setting it to empty also fires the search
     * stream, so after the throttle the full-text filter is cleared and the recent-use header is
     * allowed to show again.
     */
    private fun clearSearchText() {
        if (!TextUtils.isEmpty(viewBinding.etFilter.text)) {
            viewBinding.etFilter.setText("")
            /* 隐藏软键盘 */
            KeyboardUtils.hideSoftInput(this, viewBinding.etFilter)
        }
    }

    /**
     * A RESULT_OK reply for request code 137 is passed straight back to this activity's caller
     * with the same data, and this page closes. Other results, or a null data intent, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 137 && resultCode == Activity.RESULT_OK) {
            data?.apply {
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    /**
     * If no "NAME" extra is given, the title falls back to the string resource.
     */
    private fun initViews() {
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle)
        } else {
            setTitleRes(R.string.select_area)
        }

        areaAdapter.setOnItemClickListener { _, _, position ->
            val item = areaAdapter.getItem(position) as AreaSection
            // Item type 0 means "no specific area" and returns the invalid id. In type 1, an area
            // with no children is returned at once. An area with children is pushed as a new crumb
            // and stack level, and its children are loaded.
            when (item.itemType) {
                0 -> {
                    finishWithArea(null)
                }
                1 -> {
                    val area = (areaAdapter.getItem(position) as AreaSection).area
                    area?.let {
                        if (ListUtil.isEmpty(selectAreaViewModel.fetchChildAreas(area))) {
                            finishWithArea(area)
                        } else {
                            viewBinding.breadCrumb.addCrumb(it.name)
                            selectAreaViewModel.pushArea(it)
                            selectAreaViewModel.loadChildOrganizations(this, area)
                        }
                    }
                }
            }
        }
        // The "select this level" button inside a row returns that row's area directly, even when
        // the area has children.
        areaAdapter.addChildClickViewIds(R.id.tv_select_this_level)
        areaAdapter.setOnItemChildClickListener { _, _, position ->
            val area = (areaAdapter.getItem(position) as AreaSection).area
            area?.let {
                finishWithArea(it)
            }
        }
        // The recent-use block is added as a header of the main list, so it scrolls with the list.
        // Its views are kept in fields so that visibility can be toggled later.
        val headerView = View.inflate(this, R.layout.view_select_area_recent_use, null)
        llRecentUse = headerView.findViewById<LinearLayout>(R.id.ll_recent_use)
        rvRecentUse = headerView.findViewById<RecyclerView>(R.id.rv_recent_use)
        areaAdapter.addHeaderView(headerView)
        viewBinding.rvArea.adapter = areaAdapter
        viewBinding.rvArea.layoutManager = LinearLayoutManager(this)
        viewBinding.rvArea.addItemDecoration(DividerItemDecoration(this).apply {
            setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setShowFirstDivider(false)
            includeLastDivider()
        })
        viewBinding.rvArea.itemAnimator = DefaultItemAnimatorCompat()
        // When a new root list arrives, any pending async list loading is released before the
        // adapter's content is replaced with the sections built from the list.
        selectAreaViewModel.rootAreas.observe(this, Observer {
            LoadRecycleViewDataAsync.release()
            areaAdapter.setList(selectAreaViewModel.buildSections(it))
        })
        // A true value shows the shared loading dialog and a false value dismisses it.
        selectAreaViewModel.loadingState.observe(this, Observer {
            if (it!!) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        initBreadCrumbView()
        initFilterView()
        initEmptyView()
        // With NEED_NETWORK set, the root tree and the recent-use header are built only after the
        // network load calls back. The breadcrumb path to the earlier selection is restored only
        // after the root tree is ready, because it pushes onto the stack that the tree builds on.
        if (mNeedNetwork) {
            selectAreaViewModel.initDataFromNetwork(this, queryArgs) {
                selectAreaViewModel.initRootTree(viewBinding.rvArea, this) {
                    loadBreadcrumbs(historySelectedAreaId)
                }
                initRecentUseView()
            }
        } else {
            selectAreaViewModel.initRootTree(viewBinding.rvArea, this) {
                loadBreadcrumbs(historySelectedAreaId)
            }
            initRecentUseView()
        }
    }

    /**
     * The breadcrumb always starts with one root "all area" crumb and is hidden while that is the
     * only crumb. For example, once one area is opened the count is 2, so the breadcrumb shows and
     * the recent-use header hides.
     */
    private fun initBreadCrumbView() {
        updateBreadCrumbVisibility(false)
        viewBinding.breadCrumb.addCrumb(resources.getString(R.string.all_area))
        viewBinding.breadCrumb.setStakeChangeListener(object : BreadCrumbCustomView2.StakeChangeListener {
            override fun onChanged() {
                if (viewBinding.breadCrumb.getItemCount() > 1) {
                    updateBreadCrumbVisibility(true)
                } else {
                    updateBreadCrumbVisibility(false)
                }
                clearSearchText()
            }

            // Removing a range of crumbs trims the view model's stack from startIndex onward, then
            // rebuilds the list for the area that is now on top.
            override fun onRemovedRange(startIndex: Int, endRange: Int) {
                selectAreaViewModel.trimAreaStack(startIndex)
                selectAreaViewModel.initTree(viewBinding.rvArea, this@SelectAreaActivity)
            }

            // Removing a single crumb pops one stack level. Crumb and stack depth have to move
            // together, or the list would show the wrong level.
            override fun onRemoved(index: Int) {
                selectAreaViewModel.popArea()
                selectAreaViewModel.initTree(viewBinding.rvArea, this@SelectAreaActivity)
            }
        })
    }

    /**
     * An empty view is shown when the adapter has no rows. Part of its hint text is a link that
     * opens a help page in the in-app web view.
     */
    private fun initEmptyView() {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_area, null)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("COMMON_URL", "https://help.example/area-guide/")
                bundle.putBoolean("SHOW_PROGRESS", true)
                ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation(this@SelectAreaActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_blue_1)
                ds.isUnderlineText = true
            }
        }
        val text = SpannableString(resources.getString(R.string.no_area_teach))
        // The link covers the characters from offset 10 up to, but not including, 12 of the string
        // resource. If the string's length or wording changes, this range has to change with it.
        text.setSpan(clickableSpan, 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        emptyView.findViewById<TextView>(R.id.tv_area_add_teach)!!.apply {
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
        }
        areaAdapter.setEmptyView(emptyView)
    }


    /**
     * When the search bar is hidden, no text stream is subscribed, so the list is never filtered
     * by text.
     */
    private fun initFilterView() {
        if (!isShowSearchBar) {
            viewBinding.llAreaSearchBar.visibility = View.GONE
        } else {
            // skip(1) drops the first emission, which is the field's current text at subscription.
            // throttleLast keeps only the latest text in each 600 ms window. The map step runs on
            // the main thread and hides the recent-use header while the text is non-empty.
            // switchMap discards any search that a newer input has replaced. Results are shown as
            // type 1 sections, and bindToLifecycle disposes the stream with the activity.
            RxTextView.textChanges(viewBinding.etFilter)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .skip(1)
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map {
                        updateRecentUseVisibility(TextUtils.isEmpty(it))
                        it
                    }
                    .observeOn(Schedulers.io())
                    .switchMap { input ->
                        Observable.just(selectAreaViewModel.searchAreas(input.toString()))
                                .subscribeOn(Schedulers.newThread())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe({
                        areaAdapter.setList(it.map { area ->
                            AreaSection(area, 1)
                        })
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    /**
     * The recent-use header's rows return their area directly, without drilling into children.
     */
    private fun initRecentUseView() {
        recentUseAdapter.setOnItemClickListener { _, _, position ->
            val item = recentUseAdapter.getItem(position) as AreaSection
            val area = item.area
            area?.let {
                finishWithArea(area)
            }
        }
        rvRecentUse.adapter = recentUseAdapter
        rvRecentUse.layoutManager = LinearLayoutManager(this)
        rvRecentUse.addItemDecoration(DividerItemDecoration(this).apply {
            setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            includeLastDivider()
        })
        rvRecentUse.itemAnimator = DefaultItemAnimatorCompat()
        // The header's list is loaded off the main thread from fetchRootAreas. It is made visible
        // only when the breadcrumb is hidden and the search field is empty. While the breadcrumb
        // shows, the data is set but the header stays hidden.
        Single.create<List<Area>>({
            it.onSuccess(selectAreaViewModel.fetchRootAreas())
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    recentUseAdapter.setList(it.map { area ->
                        AreaSection(area, 1)
                    })
                    if (viewBinding.breadCrumb.visibility == View.VISIBLE) {
                        return@subscribe
                    } else {
                        updateRecentUseVisibility(TextUtils.isEmpty(viewBinding.etFilter.text))
                    }
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Declared after its first use in the file, but it is lazy, so it is only built when
     * initRecentUseView runs.
     */
    private val recentUseAdapter by lazy {
        AreaSectionAdapter(arrayListOf(), isSelectLeafOnly, historySelectedAreaId, selectAreaViewModel, true)
    }

    /**
     * Does nothing if the earlier area is not found or has no path ids. Otherwise it pushes one
     * crumb and one stack entry for each area that queryAreas returns for those ids, in the order
     * returned, and then rebuilds the list at the deepest level.
     */
    private fun loadBreadcrumbs(id: Long) {
        val selectedArea = ARouter.getInstance().navigation(AreaBaseService::class.java).getArea(id)
        selectedArea?.let {
            val ids = it.pathIdsList

            if (ListUtil.isEmpty(ids)) {
                return
            }

            val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
            val condition = AreaFilterCondition().apply {
                setAreaIdList(ids)
            }
            val areas = areaBaseService.queryAreas(condition)
            areas.forEach {
                viewBinding.breadCrumb.addCrumb(it.name)
                selectAreaViewModel.pushArea(it)
            }
            selectAreaViewModel.initTree(viewBinding.rvArea, this)
        }
    }

    /**
     * Showing the breadcrumb always hides the recent-use header. Hiding the breadcrumb only asks
     * for the header to show, and updateRecentUseVisibility still checks its own conditions.
     */
    private fun updateBreadCrumbVisibility(visible: Boolean) {
        if (visible) {
            viewBinding.breadCrumb.visibility = View.VISIBLE
            updateRecentUseVisibility(false)
        } else {
            viewBinding.breadCrumb.visibility = View.GONE
            updateRecentUseVisibility(true)
        }

    }

    /**
     * The header is visible only when three things hold: visibility is requested, the recent-use
     * list has data, and the breadcrumb is hidden. For example, a request with an empty recent
     * list still leaves it GONE.
     */
    private fun updateRecentUseVisibility(visible: Boolean) {
        if (visible && !recentUseAdapter.data.isEmpty()) {
            if (viewBinding.breadCrumb.visibility != View.VISIBLE) {
                llRecentUse.visibility = View.VISIBLE
            } else {
                llRecentUse.visibility = View.GONE
            }
        } else {
            llRecentUse.visibility = View.GONE
        }
    }

    /**
     * A null area returns LONG_INVALID_NUMBER as AREA_ID. A real area is first recorded in the
     * view model through selectArea, then its id is returned.
     */
    private fun finishWithArea(area: Area?) {
        val intent = Intent()
        if (null == area) {
            intent.putExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        } else {
            selectAreaViewModel.selectArea(area.id)
            intent.putExtra("AREA_ID", area.id)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The binding has to be inflated and set as content before initViews, because initViews reads
     * binding views straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SelectAreaBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initViews()
    }

    /**
     * Releases any pending async list loading when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoadRecycleViewDataAsync.release()
    }

    /**
     * The multi-select menu entry appears only when the IS_SHOW_MULTI_AREA extra is true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isShowMultiSelect) {
            menuInflater.inflate(R.menu.area_multi_select, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Opens the multi-select screen with this page's network, leaf-only, service path and query
     * settings. The earlier selected id is passed as a one-element list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_select) {
            SelectMultiAreaActivity.start(
                this,
                mNeedNetwork,
                isSelectLeafOnly,
                servicePath,
                arrayListOf(historySelectedAreaId),
                queryArgs
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
