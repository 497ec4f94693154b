/*
 * Shows a searchable list of floor sections for one house task and lets the user open a floor
 * drawing or an area's apartments from it. onCreate reads the task info, model string and area id
 * from the intent and loads the task through the view model. If the task is missing it finishes;
 * otherwise initViews wires the side bar, adapter, item decoration, background load and search
 * box. The loaded list is kept in `sections`, and each render goes through filterSections on
 * clones of it. When the apartment screen (request 17) returns data, one apartment's states are
 * refreshed and areaChanged makes back return RESULT_OK.
 */
package cn.nordalix.house.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import house.adapter.OnIdSelectedListener
import house.adapter.FloorStateAdapter
import house.adapter.OnAreaSelectedListener
import cn.nordalix.house.biz.viewmodel.SearchFloorViewModel
import house.binding.SearchFloorBinding
import cn.nordalix.house.domain.area.FloorAreaSection
import cn.nordalix.house.domain.bo.TaskInfoBO
import ui.listener.ItemEventListener
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.tabs.ItemTypeAdapter
import decoration.SectionDecoration
import com.jakewharton.rxbinding2.widget.RxTextView
import util.ViewIdGenerator
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.ListSideBar
import com.chad.library.adapter.base.entity.MultiItemEntity
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SearchFloorActivity : TitleActivity() {

    private lateinit var taskInfo: TaskInfoBO

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(SearchFloorViewModel::class.java)
    }

    private lateinit var task: HouseTask
    private lateinit var adapter: FloorStateAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Full list from the last background load; null until the query emits, so filterSections and
     * refreshApartmentState do nothing before then.
     */
    private var sections: List<FloorAreaSection>? =null
    /**
     * Set once request 17 returns with data; read only by onBackPressed.
     */
    private var areaChanged = false
    private var binding: SearchFloorBinding? = null


    /**
     * Passed to the adapter and to FloorDrawActivity; stays "MODEL_RECEIVE" when the extra is
     * absent.
     */
    private var currentModel: String = "MODEL_RECEIVE"

    /**
     * Scopes getFloorAreaSections; local names in filterSections and onActivityResult shadow it.
     */
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchFloorBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        taskInfo = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        currentModel = intent.getStringExtra("CURRENT_MODEL") ?: "MODEL_RECEIVE"
        areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        // The return keeps initViews from running, so the lateinit adapter and layoutManager are
        // never touched on this path.
        task = viewModel.loadTask(taskInfo.taskId) ?: run {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        initViews()
    }

    private fun setSections(p: List<FloorAreaSection>) {
        // Renders the whole loaded list with no search text applied.
        sections = p
        filterSections(null)
    }

    private fun initViews() {
        setTitleRes(R.string.search)
        binding?.listSideBar?.setTextSize(30)
        binding?.listSideBar?.enableSelectedColor(true)
        binding?.listSideBar?.setTextColor(R.color.second_text_color)
        binding?.listSideBar?.setOnTouchItemChangedListener(object : ListSideBar.OnTouchItemChangedListener {
            override fun onItemChanged(item: ListSideBar.SideBarItem) {
                // Side bar item ids are area ids turned into strings in updateSideBarHints, so
                // parsing restores the id that scrollToArea compares against floorAreaId.
                scrollToArea(java.lang.Long.parseLong(item.id))
            }
        })

        // Id selection opens a floor drawing with a copy of the task info; area selection opens
        // ApartmentActivity with request code 17, which onActivityResult handles.
        adapter = FloorStateAdapter(ArrayList(),object :
            OnIdSelectedListener {
            override fun onIdSelected(floorAreaId: Long) {
                val infoBO = TaskInfoBO(taskInfo.taskId ).apply {
                    projectId = taskInfo.projectId
                    roleTypeList = taskInfo.roleTypeList
                    areaId=taskInfo.areaId
                }
                FloorDrawActivity.start(this@SearchFloorActivity, infoBO, currentModel,"APARTMENT_TYPE_ALL", floorAreaId)
            }
        }, object : OnAreaSelectedListener {
            override fun onAreaSelected(areaNode: Area) {
                // Takes task and project ids from the loaded task rather than taskInfo, and the
                // area id from the chosen node.
                val houseTaskInfoBO = TaskInfoBO(task.task_id)
                houseTaskInfoBO.apply {
                    projectId = task.project_id
                    roleTypeList = taskInfo.roleTypeList
                    areaId=areaNode.id
                }
                ApartmentActivity.start(this@SearchFloorActivity, houseTaskInfoBO, 17)
            }
        })

        layoutManager = LinearLayoutManager(this)

        binding?.rvList?.addItemDecoration(SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.primaryType).build()
                .apply { setOnItemEventListener(object : ItemEventListener {
                    override fun onItemClick(view: View?, viewType: Int, position: Int) {

                    }

                    override fun onItemLongClick(view: View?, viewType: Int, position: Int) {
                        // Null when the position is out of range, 0 when the section does not show
                        // a floor drawing. For example, a long press on a section with
                        // isShowFloorDraw false yields 0 and nothing opens.
                        val floorAreaId = adapter.data.getOrNull(position)?.let {
                            if (it.isShowFloorDraw) {
                                it.floorAreaId
                            } else 0L
                        }

                        if (floorAreaId != 0L && floorAreaId != DefaultValues.LONG_INVALID_NUMBER) {
                            val infoBO = TaskInfoBO(taskInfo.taskId).apply {
                                projectId = taskInfo.projectId
                                roleTypeList = taskInfo.roleTypeList
                                areaId=taskInfo.areaId
                            }
                            // A null id passes the check above but is dropped here.
                            floorAreaId?.let {
                                FloorDrawActivity.start(this@SearchFloorActivity, infoBO, currentModel,"APARTMENT_TYPE_ALL", it)
                            }
                        }
                    }
                }) })
        binding?.rvList?.layoutManager = layoutManager
        binding?.rvList?.adapter = adapter
        loadListByDb()
        bindSearchInput()
    }

    private fun loadListByDb() {
        // The dialog is dismissed on both success and error paths, after setSections on success.
        LoadingDialogManager.getInstance().showLoading(this@SearchFloorActivity)
        Observable.create(ObservableOnSubscribe<List<FloorAreaSection>> { emitter ->
            queryFloorSections(emitter)
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    setSections(result)
                    LoadingDialogManager.getInstance().dismiss()
                }, { throwable ->
                    throwable.printStackTrace()
                    LoadingDialogManager.getInstance().dismiss()
                })
    }

    private fun queryFloorSections(emitter: ObservableEmitter<List<FloorAreaSection>>) {
        // Runs on the new thread; emits exactly one list and does not complete.
        emitter.onNext(viewModel.getFloorAreaSections(task, taskInfo,areaId))
    }

    /**
     * A null or empty s keeps all apartments; otherwise apartments whose name does not contain s
     * (case-sensitive) are removed. Sections whose floor state has an empty apartment list are
     * then removed, while sections with no floor state are kept. For example, searching "12" keeps
     * "1201" but drops "1302", and a floor holding only "1401" disappears.
     */
    private fun filterSections(s: String?) {
        sections?.also { originList ->
            val sectionList = originList.map { it.clone() }.toMutableList()

            if (!TextUtils.isEmpty(s)) {
                sectionList.forEach { section ->
                    val apartmentStateList = section.floorState?.apartmentStateList ?: return@forEach
                    val iterator = apartmentStateList.iterator()
                    while (iterator.hasNext()) {
                        if (s?.let { !iterator.next().apartment.name.contains(it) } == true) {
                            iterator.remove()
                        }
                    }
                }
            }
            val iterator = sectionList.iterator()
            while (iterator.hasNext()) {
                val section = iterator.next()
                val floorState = section.floorState ?: continue
                if (ListUtil.isEmpty(floorState.apartmentStateList)) {
                    iterator.remove()
                }
            }
            // Snapshot taken before the next loop, so its lookups are unaffected by removals from
            // sectionList.
            val checkItems = sectionList.map { it.clone() }

            // Drop floors whose matching section has no apartments left
            val iterator2 = sectionList.iterator()
            while (iterator2.hasNext()) {
                val areaId = iterator2.next().floorAreaId
                if (areaId == 0L || areaId == DefaultValues.LONG_INVALID_NUMBER) continue
                // A section with a valid floorAreaId survives only if some section's floor state
                // has that area id and still has apartments.
                val section = checkItems.firstOrNull { it.floorState?.area?.id == areaId }
                val apartmentStateList = section?.floorState?.apartmentStateList
                if (ListUtil.isEmpty(apartmentStateList)) {
                    iterator2.remove()
                }
            }


            // Set before setNewData so the new rows bind with the current model.
            adapter.model = currentModel
            adapter.setNewData(sectionList)
            updateSideBarHints(sectionList)
        }
    }

    private fun updateSideBarHints(sectionList: List<FloorAreaSection>) {
        // Waits for layout so rlList has a height; the listener removes itself first so it runs
        // once per call.
        binding?.rlList?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.rlList?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                var itemList = sectionList.mapNotNull { section ->
                    val floorState = section.floorState ?: return@mapNotNull null
                    val areaId = floorState.area.id.toString()
                    binding?.listSideBar?.createItem(areaId, floorState.area.name)
                }.toMutableList()
                val itemCount = itemList.size
                val itemHeight = 50
                val listHeight = binding?.rlList?.height ?: 0
                // With no height yet, the side bar keeps its previous items.
                if (listHeight == 0) {
                    return
                }
                // Keep every second entry until the side bar fits into the list height
                var totalHeight = itemCount * itemHeight
                // For example, 25 items at 50 each give 1250 against a list height of 800; keeping
                // even indices leaves 13 items, 650, which fits.
                while (totalHeight > listHeight) {
                    val newList = ArrayList<ListSideBar.SideBarItem>()
                    for (i in itemList.indices) {
                        if (i % 2 == 0) {
                            newList.add(itemList[i])
                        }
                    }
                    totalHeight = newList.size * itemHeight
                    itemList = newList
                }

                // The bitmap is decoded only to add its height to the side bar height.
                val hintMarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_side_bar_hint)
                val hintMarkHeight = hintMarkBitmap.height
                ViewIdGenerator.setHeight(binding?.listSideBar, totalHeight + hintMarkHeight)
                binding?.listSideBar?.setData(itemList)
            }
        })
    }

    private fun scrollToArea(areaId: Long?) {

        // Linear scan for the first section whose floorAreaId matches; no match leaves the scroll
        // position unchanged. The cast expects every adapter item to be a FloorAreaSection.
        for (i in 0 until adapter.itemCount) {
            val entity = adapter.getItem(i) as FloorAreaSection
            if (entity.floorAreaId == areaId) {
                layoutManager.scrollToPositionWithOffset(i, 0)
                break
            }
        }
    }

    /**
     * The id is matched against apartment ids across the loaded sections, and only the first
     * matching apartment is checked. Either way the method returns right after it, rendering only
     * when a state differs.
     */
    private fun refreshApartmentState(apartmentId: Long?) {
        if (apartmentId == null) {
            return
        }

        sections?.also { originList ->
            for (section in originList) {
                section.floorState?.apartmentStateList?.find { it.apartment.id == apartmentId }?.also { state ->

                    val oldIssueState = state.issueState
                    val oldRectificationState = state.repossessionState
                    val oldNoticeState = state.checkState
                    val newIssueState = viewModel.getIssueStateByArea(task, apartmentId)
                    // Depends on the newly computed issue state, so it must follow the line above.
                    val newRectificationState = viewModel.getRepossessionStateByArea(task, apartmentId, newIssueState)
                    val newNoticeState = viewModel.getFloorCheckState(task, apartmentId)

                    if (oldIssueState != newIssueState ||
                            oldRectificationState != newRectificationState ||
                            oldNoticeState != newNoticeState) {
                        state.issueState = newIssueState
                        state.repossessionState = newRectificationState
                        state.checkState = newNoticeState
                        // Re-renders only when a state changed. The list is rebuilt with the
                        // current search text applied.
                        this.filterSections(binding?.etSearch?.text?.toString())
                        return
                    }
                    return
                }
            }
        }
    }

    /**
     * throttleLast passes at most the latest text per 600 ms window, so fast typing filters once
     * per window; the chain ends with the lifecycle and filtering runs on the main thread.
     */
    private fun bindSearchInput() {

        binding?.etSearch?.also { editText ->
            RxTextView.textChanges(editText)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .observeOn(Schedulers.io())
                    .switchMap { text ->
                        Observable.just(text.toString())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Touches the adapter, hence the switch back to the main thread above.
                        filterSections(it)
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without result data nothing is refreshed and areaChanged stays unchanged.
        val newData = data ?: return

        when (requestCode) {
            17 -> {
                newData.extras?.also {
                    val extras=it
                    // getLong gives 0 when the key is missing, which then matches only an
                    // apartment whose id is 0.
                    val areaId = extras.getLong("AREA_ID")
                    refreshApartmentState(areaId)
                    // Set whether or not refreshApartmentState found a change.
                    areaChanged = true
                }
            }
        }
    }

    override fun onBackPressed() {
        // Tells the caller something may have changed; otherwise back keeps the default result.
        if (areaChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Puts extras under the keys onCreate reads and starts with request code 24, so the caller
         * can act on RESULT_OK from onBackPressed.
         */
        fun start(activity: Activity, bo: TaskInfoBO, mCurrentModel: String, areaId: Long) {
            val intent = Intent(activity, SearchFloorActivity::class.java)
            intent.putExtra("TASK_INFO", bo)
            intent.putExtra("CURRENT_MODEL", mCurrentModel)
            intent.putExtra("AREA_ID", areaId)
            activity.startActivityForResult(intent, 24)
        }
    }
}
