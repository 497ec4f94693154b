/*
 * Lets the user pick several areas from a list that SelectMultiAreaViewModel loads, shows the
 * picked ones as removable chips, and returns their ids to the caller. A caller launches it
 * through start(), which packs every option into intent extras. onCreate reads those options,
 * registers the LiveData observers and then builds the adapters, the filter stream and the chip
 * list before asking the view model to load. Each checked-state change in areaAdapter flows
 * through showAreas, which rewrites selectedAreaIds and the chips and refreshes the confirm count.
 * Confirm returns at most 50 ids under AREA_IDS.
 */
package cn.nordalix.publicui.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import animator.DefaultItemAnimatorCompat
import app.base3.TitleActivity
import app.binding2.SelectMultiAreaBinding
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.MultiAreaSection
import cn.nordalix.publicui.entity.bo.vo.SelectedAreaSection
import cn.nordalix.publicui.ui.adapter.MultiAreaSelectAdapter
import cn.nordalix.publicui.ui.adapter.SelectedAreaAdapter
import cn.nordalix.publicui.vm.SelectMultiAreaViewModel
import cn.nordalix.publicui.vm.SelectMultiAreaViewModelFactory
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit

/**
 * desc:   多区域选择
 */
@Route(path = "/publicui/activity/select_multi_area")
class SelectMultiAreaActivity : TitleActivity() {

    /**
     * Assigned in onCreate before anything touches a view, so every later method can use it
     * without a null check.
     */
    private lateinit var viewBinding: SelectMultiAreaBinding
    //已选的区域id
    private var selectedAreaIds: MutableList<Long>? = null

    /**
     * Read lazily from the intent and passed with queryArgs into the view model factory; a missing
     * extra becomes an empty string.
     */
    private val servicePath by lazy {
        intent.getStringExtra("SERVICE_PATH") ?: ""
    }

    private val queryArgs by lazy {
        intent.getBundleExtra("QUERY_ARGS") ?: Bundle()
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so the factory arguments only
     * matter when it is first created.
     */
    private val selectAreaViewModel by lazy {
        ViewModelProvider(
            this,
            SelectMultiAreaViewModelFactory(servicePath, queryArgs)
        ).get(SelectMultiAreaViewModel::class.java)
    }
    //区域列表
    private val areaAdapter: MultiAreaSelectAdapter by lazy { MultiAreaSelectAdapter(selectLeafOnly) }
    //已选择的区域列表
    private var selectedAdapter: SelectedAreaAdapter? = null

    /**
     * An empty or missing name makes initPage fall back to the default select_area title.
     */
    private val pageTitle by lazy {
        intent.getStringExtra("NAME") ?: ""
    }

    private val mNeedNetwork by lazy {
        intent.getBooleanExtra("NEED_NETWORK", false)
    }

    /**
     * Set from the intent in initViewModelObservers before areaAdapter is first used in
     * initAdapters, which matters because the lazy adapter captures this value when it is
     * constructed.
     */
    private var selectLeafOnly: Boolean = true

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SelectMultiAreaBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initViewModelObservers()
        initPage()
    }

    // 底部菜单
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_confirm_action_only_text, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the confirm item is handled here; other items go to the base class.
        if (item.itemId == R.id.action_confirm) {
            val checkedIds = areaAdapter.getCheckedAreas().map { it.area.id }
            // The limit is checked on confirm rather than while checking boxes: with 51 checked
            // areas a toast shows and the page stays open.
            if (checkedIds.size > 50) {
                val message = resources.getString(R.string.area_multi_selected_max_count)
                ToastUtils.showToast(this, message)
            } else {
                finishWithResult(checkedIds)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val actionItem = menu?.findItem(R.id.action_confirm)
        actionItem?.let {
            // 减去标题项
            val extraItemCount = (selectedAdapter?.data?.size ?: 0) - 1
            // The chip list holds one title row ahead of the areas, so 3 selected areas give 4
            // rows and the title "confirm(3)". An empty or missing list gives -1 and the plain
            // title.
            if (extraItemCount > 0) {
                it.title = "${getString(R.string.confirm)}(${extraItemCount})"
            } else {
                it.setTitle(R.string.confirm)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun initAdapters() {
        // Every checked-state change in the area list is mirrored into the chip list through
        // showAreas.
        areaAdapter.listener = (object : MultiAreaSelectAdapter.DataChangeListener {
            override fun onDataChanged() {
                showAreas(areaAdapter.getCheckedAreas())
            }
        })
        viewBinding.rvArea.adapter = areaAdapter
        viewBinding.rvArea.layoutManager = LinearLayoutManager(this)
        viewBinding.rvArea.addItemDecoration(DividerItemDecoration(this).apply {
            setLeftOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setRightOffset(resources.getDimensionPixelOffset(R.dimen.base_common_gap_16))
            setShowFirstDivider(true)
            includeLastDivider()
        })
        viewBinding.rvArea.itemAnimator = DefaultItemAnimatorCompat()
    }

    private fun initViewModelObservers() {
        // Defaults to true when the extra is absent, matching the default in start's caller
        // contract.
        selectLeafOnly = intent.getBooleanExtra("IS_SELECT_LEAF_ONLY", true)

        // Stays null when start was given no preselected ids, since the extra is then never
        // written.
        selectedAreaIds = intent.getLongArrayExtra("selected_area_ids")?.toMutableList()

        // Each new list from the view model is re-checked against selectedAreaIds, so selections
        // survive a reload.
        selectAreaViewModel.areaListLiveData.observe(this@SelectMultiAreaActivity) {
            applyAreaList(it)
        }
        selectAreaViewModel.loadingLiveData.observe(this@SelectMultiAreaActivity) {
            handleNeedNetwork(it)
        }
        selectAreaViewModel.refreshLiveData.observe(this@SelectMultiAreaActivity) {
            handleSelectLeafOnly(it)
        }

        // Pull-to-refresh is disabled; the layout is only used as a spinner while filtering.
        viewBinding.swipeRefreshLayout.isEnabled = false
    }

    private fun applyAreaList(areas: List<MultiAreaSection>) {
        // setList replaces the rows before checkAreaIds runs, so the ids are matched against the
        // new rows.
        areaAdapter.setList(areas)
        areaAdapter.checkAreaIds(selectedAreaIds)
    }

    private fun handleNeedNetwork(isLoading: Boolean) {
        if (isLoading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun handleSelectLeafOnly(isSelectLeafOnly: Boolean) {
        // 只在为 true 时覆盖当前设置
        selectLeafOnly = if (isSelectLeafOnly) isSelectLeafOnly else selectLeafOnly
        areaAdapter.singleSelect = selectLeafOnly
    }

    /**
     * The view is added as a header, so it sits above the area rows.
     */
    private fun initEmptyView() {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_area, null)
        // 设置点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString(
                    "COMMON_URL",
                    "https://www.vendor-help.example/%e5%9f%ba%e7%a1%80%e8%b5%84%e6%96%99%e6%a5%bc%e6%a0%8b%e5%88%9b%e5%bb%ba%e4%bb%a5%e5%8f%8a%e5%9b%be%e7%ba%b8%e4%b8%8a%e4%bc%a0/"
                )
                bundle.putBoolean("SHOW_PROGRESS", true)
                ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                    .with(bundle).navigation(this@SelectMultiAreaActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.base_blue_1)
                ds.isUnderlineText = true
            }
        }
        // 设置修改字段颜色
        val spannableString = SpannableString(resources.getString(R.string.no_area_teach))
        // Makes characters 10 and 11 of the no_area_teach string clickable; the string must be at
        // least 12 characters long or setSpan throws.
        spannableString.setSpan(clickableSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 控件添加自字符串
        val teach = emptyView.findViewById<TextView>(R.id.tv_area_add_teach)!!
        teach.text = spannableString
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        teach.movementMethod = LinkMovementMethod.getInstance()
        // 添加自定义空布局
        areaAdapter.addHeaderView(emptyView)
    }

    // 过滤
    private fun initFilterView() {

        // textChanges emits the current text on subscription, and skip(1) drops that first value.
        // throttleLast then passes only the latest text in each 600 ms window.
        val observable = RxTextView.textChanges(viewBinding.etFilter)
            .subscribeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .throttleLast(
                600L,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            )

        observable
            .filter { key ->

                if (TextUtils.isEmpty(key)) {
                    areaAdapter.searchKeyword = ""
                } else {
                    areaAdapter.searchKeyword = key.toString()
                }
                areaAdapter.setList(null)
                areaAdapter.notifyDataSetChanged()
                viewBinding.swipeRefreshLayout.isRefreshing = true
                true
            }
            .observeOn(Schedulers.io())
            .switchMap { key ->
                Observable.just(key)
                    .subscribeOn(Schedulers.newThread())
                    .map { selectAreaViewModel.buildAreaSections(key.toString()) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : Observer<List<MultiAreaSection>> {

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(resultList: List<MultiAreaSection>) {
                    // 刷新区域列表
                    viewBinding.swipeRefreshLayout.isRefreshing = false
                    areaAdapter.setList(resultList)
                    // Selections are re-applied because setList replaced the rows with the
                    // filtered ones.
                    areaAdapter.checkAreaIds(selectedAreaIds)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    viewBinding.swipeRefreshLayout.isRefreshing = false
                    // An error ends this subscription, so the stream is built again to keep
                    // filtering working.
                    initFilterView()
                }

                override fun onComplete() {}
            })

    }


    private fun initSelectedAreas() {
        selectedAdapter = SelectedAreaAdapter()
        viewBinding.rvSelectedArea.adapter = selectedAdapter
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        viewBinding.rvSelectedArea.layoutManager = manager
        // Removing a chip is triggered by a child-view click inside a chip item.
        selectedAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onSelectedAreaRemoved(adapter, view, position)
        }
    }

    private fun onSelectedAreaRemoved(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val section = selectedAdapter?.data?.get(position)
        val area = section?.multiAreaSection
        // Rows without an area section are ignored.
        if (area != null) {
            // Unchecking in areaAdapter fires its data-change listener, which rebuilds the chip
            // list through showAreas.
            areaAdapter.uncheckArea(area)
            area.area.id?.toLong()?.let { selectedAreaIds?.remove(it) }
        }
    }

    private fun initPage() {
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle)
        } else {
            setTitleRes(R.string.select_area)
        }
        // The order matters: the adapters must exist before the empty view and filter stream use
        // areaAdapter, and loading starts last. Loading receives the adapter's checkedStates and
        // sectionMap to work on.
        initAdapters()
        initEmptyView()
        initFilterView()
        initSelectedAreas()
        selectAreaViewModel.loadAreas(mNeedNetwork, this, areaAdapter.checkedStates, areaAdapter.sectionMap)
    }

    private fun finishWithResult(checkedIds: List<Long>) {
        val intent = Intent()
        val bundle = Bundle()
        // The caller reads the ids from the AREA_IDS long array in the returned intent.
        bundle.putLongArray("AREA_IDS", checkedIds.toLongArray())
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * selectedAreaIds is replaced by the ids of the checked areas, so a later reload or filter
     * result re-checks the same set. Two checked areas give three chip rows: the title plus one
     * per area.
     */
    fun showAreas(areaList: List<MultiAreaSection>) {
        val list = mutableListOf<SelectedAreaSection>()
        if (!ListUtil.isEmpty(areaList)) {
            // 有数据
            selectedAreaIds = areaList.map { it.area.id }.toMutableList()

            list.add(SelectedAreaSection(resources.getString(R.string.area_multi_selected_title)))
            for (area in areaList) {
                list.add(SelectedAreaSection(area))
            }
            viewBinding.tvMaxCountTip.visibility = View.GONE
            viewBinding.rvSelectedArea.visibility = View.VISIBLE
        } else {
            // 没有选中的数据
            selectedAreaIds = mutableListOf()
            viewBinding.tvMaxCountTip.visibility = View.VISIBLE
            viewBinding.rvSelectedArea.visibility = View.GONE
        }
        selectedAdapter?.setNewData(list)
        // This triggers onPrepareOptionsMenu, which updates the count on the confirm title.
        invalidateOptionsMenu()
    }

    companion object {
        /**
         * Launches the page for a result. The result arrives in the caller's onActivityResult
         * under request code 137, with the ids in AREA_IDS.
         */
        fun start(activity: Activity,
                  needNetwork: Boolean,
                  selectedLeafOnly: Boolean,
                  servicePath: String,
                  selectedAreaIds: List<Long>?,
                  queryArgs: Bundle) {

            val intent = Intent(activity, SelectMultiAreaActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putBoolean("NEED_NETWORK", needNetwork)
                bundle.putBoolean(
                    "IS_SELECT_LEAF_ONLY",
                    selectedLeafOnly
                )
                bundle.putString("SERVICE_PATH", servicePath)
                // When the list is null the extra is left out, and the page then starts with no
                // preselected areas.
                if (selectedAreaIds != null) {
                    bundle.putLongArray("selected_area_ids", selectedAreaIds.toLongArray())
                }
                bundle.putBundle("QUERY_ARGS", queryArgs)
                putExtras(bundle)
            }

            activity.startActivityForResult(
                intent,
                137
            )
        }
    }

}
