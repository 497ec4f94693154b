/*
 * ViewModel behind a measurement screen for one task. It loads measure classifications and a tree
 * of child area classes, builds measure rows for the selected area class and classification,
 * computes range summaries, and uploads the task and then its measurements. All screen state lives
 * in the LiveData fields below. Work runs on the io scheduler and results are posted back. The
 * expected order is initAreaData first; the selection handlers then rebuild measureItemList, and
 * calculateSummaryValues reads the rows that the last rebuild posted.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.MeasureSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.MeasureService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.MeasureItemInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.bo.getTaskId
import cn.nordalix.lorrovex.domain.comparator.AreaClassInfoComparator
import cn.nordalix.lorrovex.domain.condition.MeasureItemFilterCondition
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.NumberFormatUtil
import widget.dialog.DialogUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.exception.BizExceptions
import java.util.concurrent.CountDownLatch
import app.base3.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter

class SpaceMeasureViewModel(application: Application) : AndroidViewModel(application) {

    // 加载状态
    private val isLoading = MutableLiveData(false)

    /**
     * All classifications from measureService, posted by initAreaData. No entry is selected
     * automatically.
     */
    private val classifyList = MutableLiveData<List<NodeMeasureClassify>>()

    /**
     * Set only by onClassifySelected. onAreaClassSelected and refreshData read its id, so it is
     * null until a classification has been chosen.
     */
    private val selectedClassify = MutableLiveData<NodeMeasureClassify>()

    /**
     * Rows for the current area class and classification. calculateSummaryValues writes new values
     * into these same objects but does not post the list again.
     */
    private val measureItemList = MutableLiveData<List<MeasureItemInfo>>()

    /**
     * Built from a child classification whose name contains "_summary", with area class id 0. It
     * is posted as a side effect of buildMeasureItems.
     */
    private val summaryMeasureItem = MutableLiveData<MeasureItemInfo>()

    private val selectedAreaClassInfo = MutableLiveData<AreaClassInfo>()

    /**
     * Mixes title entries, which hold a drawing name and index and no areaClass, with entries that
     * wrap an AreaClass.
     */
    private val areaClassInfoList = MutableLiveData<List<AreaClassInfo>>()

    /**
     * Maps each "_range_value" item name to its formatted max minus min, or to an empty string
     * when fewer than two numbers fed that range.
     */
    private val summaryValues = MutableLiveData<Map<String, String>>()

    /**
     * These services are resolved through ARouter when the ViewModel is constructed. They are
     * called synchronously from io threads and, for some public methods, from the caller's thread.
     */
    private val measureService = ARouter.getInstance().navigation(MeasureService::class.java)

    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)

    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)

    private val areaClassModifyService = ARouter.getInstance().navigation(AreaClassModifyService::class.java)

    /**
     * The getters hand out the mutable LiveData itself, so observers can also post into the shared
     * state.
     */
    fun getLoadingState(): MutableLiveData<Boolean> = isLoading
    fun getClassifyList(): MutableLiveData<List<NodeMeasureClassify>> = classifyList
    fun getSelectedClassify(): MutableLiveData<NodeMeasureClassify> = selectedClassify
    fun getMeasureItemList(): MutableLiveData<List<MeasureItemInfo>> = measureItemList
    fun getSummaryMeasureItem(): MutableLiveData<MeasureItemInfo> = summaryMeasureItem
    fun getSelectedAreaClassInfo(): MutableLiveData<AreaClassInfo> = selectedAreaClassInfo
    fun getAreaClassInfoList(): MutableLiveData<List<AreaClassInfo>> = areaClassInfoList
    fun getSummaryValues(): MutableLiveData<Map<String, String>> = summaryValues

    /**
     * Reports the outcome of uploadMeasureItemList. addTask and doUploadMeasureItemList call
     * onError on the main thread.
     */
    interface OperationListener {
        fun onComplete()
        fun onError(e: BizException)
    }

    /**
     * 加载空间数据
     */
    fun initAreaData(context: Context, taskInfo: TaskInfoBo?) {
        // A null task does nothing, and isLoading is never set.
        if (taskInfo == null) return
        
        isLoading.postValue(true)
        
        // Both loads run together on an io thread and are delivered as one pair.
        Single.create<Pair<List<NodeMeasureClassify>, List<AreaClassInfo>>> { emitter ->
            // 加载所有测量项分类
            val allMeasureClassifies = measureService.allMeasureItems
            
            // 构建构件列表
            val areaClassInfos = buildAreaClassInfos(context, taskInfo)
            
            emitter.onSuccess(Pair(allMeasureClassifies, areaClassInfos))
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { isLoading.postValue(false) }
        .subscribe { result ->
            val classifyList = result.first
            val areaClassInfoList = result.second

            // 默认选中第一个有效的构件
            val firstValidArea = areaClassInfoList.firstOrNull { it.areaClass != null }
            selectedAreaClassInfo.postValue(firstValidArea)

            // measureItemList is not rebuilt here; rows appear only after a selection call
            // supplies a classification id.
            this.areaClassInfoList.postValue(areaClassInfoList)
            
            // 设置分类列表
            this.classifyList.postValue(classifyList)
        }
    }

    /**
     * 根据当前选择的构件和分类更新测量数据
     */
    fun updateAreaAndClassifyData(taskInfo: TaskInfoBo?, areaClassId: Long?, classifyId: Long?) {
        // 设置加载状态
        isLoading.postValue(true)

        // buildMeasureItems returns an empty list when any argument is null, so posting it clears
        // the rows shown. Each call starts its own subscription, and overlapping calls post in the
        // order they finish.
        Single.create<List<MeasureItemInfo>> { emitter ->
            val measureItems = buildMeasureItems(taskInfo, areaClassId, classifyId)
            emitter.onSuccess(measureItems)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { isLoading.postValue(false) }
        .subscribe { items ->
            measureItemList.postValue(items)
        }
    }

    /**
     * 选择分类
     */
    fun onClassifySelected(taskInfo: TaskInfoBo?, rootClassify: NodeMeasureClassify) {
        // The id is passed on directly rather than read back from selectedClassify, because
        // postValue takes effect later on the main thread.
        selectedClassify.postValue(rootClassify)
        val currentAreaClassInfo = selectedAreaClassInfo.value
        updateAreaAndClassifyData(taskInfo, currentAreaClassInfo?.areaClass?.id, rootClassify.id)
    }

    /**
     * 选择构件
     */
    fun onAreaClassSelected(taskInfo: TaskInfoBo?, currentAreaClassInfo: AreaClassInfo) {
        selectedAreaClassInfo.postValue(currentAreaClassInfo)
        // The classification id is null until one has been selected, and then the rows are
        // cleared.
        updateAreaAndClassifyData(taskInfo, currentAreaClassInfo.areaClass.id, selectedClassify.value?.id)
    }

    /**
     * 刷新
     * 更新测量数据并刷新显示
     */
    fun refreshData(taskInfo: TaskInfoBo?) {
        // Rows are rebuilt from stored records, so a value not yet persisted through
        // saveMeasureItem is replaced by the stored one.
        val currentAreaClassInfo = selectedAreaClassInfo.value
        updateAreaAndClassifyData(taskInfo, currentAreaClassInfo?.areaClass?.id, selectedClassify.value?.id)
    }

    /**
     * 算汇总值
     */
    fun calculateSummaryValues() {
        // Walks the rows in list order. Numeric values collect in arraySum until an item whose
        // name contains "_range_value" takes them and resets the collection. For example, values
        // 3, 7 and 5 followed by "a_range_value" give max 7 and min 3, so "a_range_value" gets a
        // formatted 4.
        val rangeSum = HashMap<String, ArrayList<Double>>()
        val arraySum = ArrayList<Double>()
        // Nothing is computed or posted when no rows have been loaded yet.
        val measureItemInfoList = this.measureItemList.value ?: return
        // The copy is shallow. The MeasureItemInfo objects are the same ones held by
        // measureItemList, so the writes below change the rows on screen.
        val copyMeasureItemInfoList = ArrayList(measureItemInfoList)
        
        for (measureItemInfo in copyMeasureItemInfoList) {
            // Summary rows neither add a value nor end a range.
            if (measureItemInfo.name?.contains("_summary") == true) {
                continue
            }
            // Numbers after the last range item are never used. A repeated range name keeps only
            // its last group.
            if (measureItemInfo.name?.contains("_range_value") == true) {
                rangeSum[measureItemInfo.name!!] = ArrayList(arraySum)
                arraySum.clear()
            } else {
                val value = measureItemInfo.value
                // Non-numeric or empty values are skipped, so they do not reset the collected
                // numbers.
                val doubleValue = value?.toDoubleOrNull()
                if (doubleValue != null) {
                    arraySum.add(doubleValue)
                }
            }
        }

        val summaryValuesMap = HashMap<String, String>()
        for (entry in rangeSum) {
            // An empty string is written first, so a range fed zero or one number clears any
            // stored result.
            summaryValuesMap[entry.key] = ""
            if (!ListUtil.isEmpty(entry.value)) {
                if (entry.value.size > 1) {
                    val max = entry.value.maxOrNull()
                    val min = entry.value.minOrNull()
                    if (max != null && min != null) {
                        val sum = max - min
                        entry.key?.let { summaryValuesMap[it] = NumberFormatUtil.formatOptionalDecimals(sum.toDouble()) }
                    }
                }
            }
        }
        summaryValues.postValue(summaryValuesMap)

        // Each result goes to the first row with that name and is persisted at once on the calling
        // thread. HashMap iteration leaves the save order unspecified.
        for (entry in summaryValuesMap) {
            val name = entry.key
            val value = entry.value
            for (measureItemInfo in copyMeasureItemInfoList) {
                if (name == measureItemInfo.name) {
                    measureItemInfo.value = value
                    saveMeasureItem(measureItemInfo)
                    break
                }
            }
        }
    }

    /**
     * 查询构件下是否存在指定分类的测量项
     */
    fun hasMeasureItems(taskInfo: TaskInfoBo?, areaClassId: Long?, classifyIdList: List<Long>): Boolean {
        // Returns false without querying when the task or area class is missing. Otherwise the
        // query runs synchronously on the caller's thread.
        if (taskInfo != null && areaClassId != null) {
            val condition = MeasureItemFilterCondition().apply {
                project_id = taskInfo.projectId
                task_uuid = taskInfo.taskUuid
                area_class_id = areaClassId
                setClassify_id_list(classifyIdList)
            }
            return measureService.isMeasureItemExist(condition)
        }
        return false
    }

    /**
     * 上传测量数据
     */
    fun uploadMeasureItemList(activity: BaseActivity, taskInfo: TaskInfoBo?, listener: OperationListener?) {
        // A null task or a missing network returns without calling the listener or setting
        // isLoading. Offline, the user only sees the dialog.
        taskInfo ?: return
        
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }
        
        isLoading.postValue(true)
        
        // Written by onError on the main thread and read on the io thread after the latch. The
        // helpers count down in doFinally, after their onError has run, so the latch makes the
        // write visible before the read.
        var uploadFailed = false
        val trackingListener = object : OperationListener {
            override fun onComplete() {
                listener?.onComplete()
            }

            override fun onError(e: BizException) {
                uploadFailed = true
                listener?.onError(e)
            }
        }
        Completable.create { emitter ->
            // 新测量任务同步，先同步任务再同步测量项
            var localTaskSyncLatch = CountDownLatch(1)
            // addTask only subscribes and returns at once; the await below is what blocks this io
            // thread until the request ends.
            addTask(taskInfo.projectId, taskInfo.taskUuid, localTaskSyncLatch, trackingListener)
            // Both helpers release the latch in doFinally, so the wait ends on success and on
            // failure alike. A failure reaches the listener through onError; the measure upload
            // and onComplete are then skipped.
            localTaskSyncLatch.await()
            if (uploadFailed) {
                // Completes normally so the error branch does not report a second error. The
                // success branch sees uploadFailed and stays silent.
                emitter.onComplete()
                return@create
            }

            // A new latch is needed because a CountDownLatch cannot be reset after reaching zero.
            localTaskSyncLatch = CountDownLatch(1)
            doUploadMeasureItemList(taskInfo.projectId, taskInfo.taskUuid, localTaskSyncLatch, trackingListener)
            // A failure here also sets uploadFailed, so the caller gets onError and no onComplete.
            localTaskSyncLatch.await()
            emitter.onComplete()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindLifecycle())
        .doFinally { isLoading.postValue(false) }
        .subscribe(
            { if (!uploadFailed) listener?.onComplete() },
            { throwable ->
                if (throwable != null) {
                    throwable.printStackTrace()
                    // This path handles only errors thrown inside the Completable itself, such as
                    // an interrupted await. They are wrapped with code "E200".
                    val exception = BizExceptions.wrapException(throwable, "E200")
                    listener?.onError(exception!!)
                }
            }
        )
    }

    /**
     * 保存测量项
     */
    fun saveMeasureItem(measureItem: MeasureItemInfo?) {
        // Runs synchronously on whatever thread calls it, including the caller of
        // calculateSummaryValues.
        measureService.saveMeasureItem(measureItem)
    }

    /**
     * 构建构件信息列表
     */
    private fun buildAreaClassInfos(context: Context, taskInfo: TaskInfoBo): List<AreaClassInfo> {
        // The root is the task's area_class_id. An unknown task gives a null id, and if the lookup
        // finds no root the result is an empty list.
        val nodeTask = findNodeTask(taskInfo)
        val areaClassId = nodeTask?.area_class_id
        
        val rootAreaClass = areaClassService.getAreaClass(areaClassId)
        
        if (rootAreaClass == null) {
            return ArrayList()
        }
        
        val areaClassModifyList = areaClassModifyService.getModifies(taskInfo.taskUuid)
        val areaClasses = ArrayList<AreaClass>()
        val condition = AreaFilterCondition().apply {
            setFatherId(areaClassId)
        }
        
        // Visibility rule: a stored select flag on the task's modify record wins. Otherwise
        // is_show must equal 5, and a child with neither value is shown.
        for (areaClass in areaClassService.queryAreaClasses(condition)) {
            val areaClassModify = areaClassModifyList.find { it.area_class_id == areaClass.id }
            
            var isShow = true
            if (areaClassModify?.select != null) {
                isShow = areaClassModify.select ?: false
            } else {
                if (areaClass.is_show != null) {
                    isShow = areaClass.is_show.toInt() == 5
                }
            }
            
            if (isShow) {
                areaClasses.add(areaClass)
            }
        }
        
        val areaClassInfos = ArrayList<AreaClassInfo>()
        
        // 楼层跟目录\单图返回所有底下的构件
        if (rootAreaClass.drawing_md5s?.size == 1) {
            for (areaClass in areaClasses) {
                val areaClassModify = areaClassModifyList.find { it.area_class_id == areaClass.id }
                val order = areaClassModify?.order ?: 0
                // The order comes from the modify record and is 0 when there is none.
                areaClassInfos.add(AreaClassInfo(areaClass, 0, order))
            }
            areaClassInfos.sortWith(AreaClassInfoComparator())
        } else {
            // 多图按图纸分组返回构件
            if (rootAreaClass.drawing_md5s != null) {
                for (drawIndex in rootAreaClass.drawing_md5s.indices) {
                    // A title is added only when drawing_name has an entry at this index and at
                    // least one visible child has a non-empty location on that drawing.
                    if (!ListUtil.isEmpty(rootAreaClass.drawing_name) &&
                        drawIndex < rootAreaClass.drawing_name.size
                    ) {
                        var isShowTitle = false
                        for (areaClass in areaClasses) {
                            if (!areaClass.locations.isNullOrEmpty() &&
                                !TextUtils.isEmpty(areaClass.locations.getOrNull(drawIndex))
                            ) {
                                isShowTitle = true
                                break
                            }
                        }

                        if (isShowTitle) {
                            areaClassInfos.add(
                                AreaClassInfo(rootAreaClass.drawing_name[drawIndex] as String, drawIndex)
                            )
                        }
                    }

                    val list = ArrayList<AreaClassInfo>()
                    // A child with non-empty locations on several drawings appears under each of
                    // them. Example: with drawings A and B, X has locations ["p",""], Y has
                    // ["","q"] and Z has none. The result is title A, X, title B, Y, then title
                    // Other, Z.
                    for (areaClass in areaClasses) {
                        if (areaClass.locations != null &&
                            !ListUtil.isEmpty(areaClass.locations) &&
                            drawIndex < areaClass.locations.size &&
                            !TextUtils.isEmpty(areaClass.locations[drawIndex])
                        ) {
                            val areaClassModify = areaClassModifyList.find { it.area_class_id == areaClass.id }
                            val order = areaClassModify?.order ?: 0
                            list.add(AreaClassInfo(areaClass, 0, order))
                        }
                    }

                    if (!ListUtil.isEmpty(list)) {
                        list.sortWith(AreaClassInfoComparator())
                        areaClassInfos.addAll(list)
                    }
                }
            }
            
            val tempList1 = ArrayList<AreaClassInfo>()
            // Gathers the ids already placed under some drawing, so that the rest can be grouped
            // below.
            for (info in areaClassInfos) {
                if (info.areaClass != null) {
                    tempList1.add(info)
                }
            }
            
            // 未出现在任何图纸上的构件归入“其他”
            val tempList2 = ArrayList<Long?>()
            for (areaClassInfo in tempList1) {
                tempList2.add(areaClassInfo.areaClass?.id)
            }

            val exitAreaClassList = ArrayList<AreaClass>()
            for (areaClass in areaClasses) {
                if (!tempList2.contains(areaClass.id)) {
                    exitAreaClassList.add(areaClass)
                }
            }

            if (!ListUtil.isEmpty(exitAreaClassList)) {
                val list = ArrayList<AreaClassInfo>()
                for (areaClass in exitAreaClassList) {
                    val areaClassModify = areaClassModifyList.find { it.area_class_id == areaClass.id }
                    val order = areaClassModify?.order ?: 0
                    list.add(AreaClassInfo(areaClass, 0, order))
                }
                if (!ListUtil.isEmpty(list)) {
                    if (!ListUtil.isEmpty(rootAreaClass.drawing_md5s)) {
                        // The "other" title takes the index one past the last drawing and is added
                        // only when drawings exist.
                        areaClassInfos.add(
                            AreaClassInfo(context.getString(R.string.other), rootAreaClass.drawing_md5s?.size ?: 1)
                        )
                    }
                    list.sortWith(AreaClassInfoComparator())
                    areaClassInfos.addAll(list)
                }
            }
        }
        
        return areaClassInfos
    }

    /**
     * 构建测量项列表
     */
    private fun buildMeasureItems(
        taskInfo: TaskInfoBo?,
        areaClassId: Long?,
        classifyId: Long?
    ): List<MeasureItemInfo> {
        // If any argument is null, no service is called and an empty list is returned.
        if (taskInfo == null || areaClassId == null || classifyId == null) {
            return ArrayList()
        }
        
        // The children are classifications, each turned into one row or into the summary item.
        val children = measureService.getMeasureItemsByTask(classifyId)
        val measureItemInfoList = ArrayList<MeasureItemInfo>()
        var i = 0
        for (measureItem in children) {
            // Summary classifications are left out of the returned list and go to
            // summaryMeasureItem instead.
            if (measureItem.name.contains("_summary")) {
                updateSummaryItem(
                    taskInfo.projectId,
                    taskInfo.getTaskId(),
                    taskInfo.taskUuid,
                    measureItem
                )
            } else {
                // Used only when no stored record exists. Because i also advances past summary
                // children, the ids within one call differ. With start time T and three children,
                // the ids are T, T+1 and T+2.
                val id = System.currentTimeMillis() + i
                val measureItemInfo = createMeasureItemInfo(
                    id,
                    taskInfo.projectId,
                    taskInfo.getTaskId(),
                    taskInfo.taskUuid,
                    areaClassId,
                    measureItem
                )
                measureItemInfoList.add(measureItemInfo)
            }
            i++
        }
        return measureItemInfoList
    }

    /**
     * 查找节点任务
     */
    private fun findNodeTask(taskInfo: TaskInfoBo): NodeTask? {
        // A null result leaves the root area class id null.
        return taskService.getTaskByUuid(taskInfo.taskUuid)
    }

    /**
     * 创建测量项
     */
    private fun createMeasureItemInfo(
        id: Long,
        projectId: Long,
        taskId: Long,
        taskUuid: String?,
        areaClassId: Long,
        measureClassify: NodeMeasureClassify
    ): MeasureItemInfo {
        // The first stored record matching project, task, area class and classification supplies
        // the id and value. Without one, the row gets the given id and a null value.
        var nodeMeasureItem: NodeMeasureItem? = null

        val condition = MeasureItemFilterCondition().apply {
            project_id = projectId
            task_uuid = taskUuid
            area_class_id = areaClassId
            classify_id = measureClassify.id
        }
        
        val measureItems = measureService.queryMeasureItems(condition)
        if (measureItems.isNotEmpty()) {
            nodeMeasureItem = measureItems[0]
        }

        val info = MeasureItemInfo()
        info.id = nodeMeasureItem?.id ?: id
        // Name, labels, unit and value type always come from the classification, not from the
        // stored record.
        info.name = measureClassify.name
        info.nickname = measureClassify.nickname
        info.unit_name = measureClassify.unit_name
        info.value_type = measureClassify.value_type
        info.project_id = projectId
        info.task_id = taskId
        info.task_uuid = taskUuid
        info.area_class_id = areaClassId
        info.classify_id = measureClassify.id
        info.value = nodeMeasureItem?.value
        
        return info
    }

    /**
     * 更新测量汇总
     */
    private fun updateSummaryItem(projectId: Long, taskId: Long, taskUuid: String?, measureClassify: NodeMeasureClassify) {
        // Area class 0 makes the lookup match only summary records stored with that id. If several
        // summary children exist, the last one posted wins.
        val nodeMeasureItem = createMeasureItemInfo(
            System.currentTimeMillis(),
            projectId,
            taskId,
            taskUuid,
            0L, // 汇总不关联构件
            measureClassify
        )
        summaryMeasureItem.postValue(nodeMeasureItem)
    }

    /**
     * 上传新增的任务
     */
    private fun addTask(
        projectId: Long,
        taskUuid: String,
        countDownLatch: CountDownLatch,
        listener: OperationListener?
    ) {
        // A null parameter means there is nothing to add, and the latch is released at once.
        val addTaskParam = NodeTaskHelper.getAddTaskParam(taskUuid)
        if (addTaskParam == null) {
            countDownLatch.countDown()
        } else {
            // The latch is released in doFinally on both success and error. Errors are wrapped
            // with code "Node05" and sent to the listener on the main thread.
            NodeHouseHttpService.getService()
                .addTask(addTaskParam, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { countDownLatch.countDown() }
                .subscribe(
                    { response ->
                        NodeTaskHelper.saveAddTaskResponse(
                            projectId,
                            response
                        )
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        val exception =
                            BizExceptions.wrapException(throwable, "Node05")
                        listener?.onError(exception!!)
                    })
        }
    }

    /**
     * 测量项/同步上传
     */
    fun doUploadMeasureItemList(
        projectId: Long,
        taskUuid: String,
        countDownLatch: CountDownLatch,
        listener: OperationListener?
    ) {
        // 构建测量保存参数
        val saveMeasureParam = MeasureSyncHelper.buildSaveMeasureParam(projectId, taskUuid)
        // Same pattern as addTask. The caller must pass a latch and wait on it, and a null
        // parameter releases the latch at once.
        if (saveMeasureParam == null) {
            countDownLatch.countDown()
        } else {
            // 保存测量
            NodeHouseHttpService.getService()
                .saveMeasure(saveMeasureParam, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { countDownLatch.countDown() }
                .subscribe(
                    { response ->
                        MeasureSyncHelper.saveMeasureResponse(
                            response
                        )
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        val exception =
                            BizExceptions.wrapException(throwable, "Node16")
                        listener?.onError(exception!!)
                    })
        }
    }
}
