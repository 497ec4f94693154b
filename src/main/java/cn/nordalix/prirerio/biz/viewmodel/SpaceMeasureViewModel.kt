/*
 * Backs a space measurement screen: it loads the task's child area classes and the measure
 * classifies, loads or builds the measure items for the chosen area and classify, derives range
 * results from the entered values, and uploads the task and its measure data. Background work runs
 * on RxJava io threads, and results reach the UI through the MutableLiveData fields, with loading
 * set around each job. Selection state lives in selectedAreaClassInfo and selectedClassify.
 * initAreaData fills the area selection, and the selection handlers and reloadClassifyData then
 * reload items from both selections. Uploading runs addTask and then the measure upload in strict
 * order, and the io thread waits on a CountDownLatch until each request finishes.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.MeasureHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.service.MeasureService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.MeasureItemInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.bo.getTaskId
import cn.nordalix.prirerio.domain.comparator.AreaClassInfoComparator
import cn.nordalix.prirerio.domain.comparator.AreaClassMapComparator
import cn.nordalix.prirerio.domain.condition.MeasureItemFilterCondition
import cn.nordalix.prirerio.domain.response.AddTaskResponse
import cn.nordalix.prirerio.domain.response.MeasureSaveResponse
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.NumberFormatUtil
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import app.base3.BaseActivity
import app.exception.BizExceptions
import widget.dialog.DialogUtils
import com.alibaba.android.arouter.launcher.ARouter

class SpaceMeasureViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The services are looked up through ARouter once, when the view model is created.
     */
    private val measureService = ARouter.getInstance().navigation(MeasureService::class.java)
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
    private val areaClassModifyService = ARouter.getInstance().navigation(AreaClassModifyService::class.java)

    /**
     * Shared busy flag: initAreaData, updateAreaAndClassifyData and uploadMeasureItemList set it
     * to true before their background work and back to false in doFinally.
     */
    val loading = MutableLiveData(false)
    val classifyList = MutableLiveData<List<OwnerMeasureClassify>>()
    val selectedClassify = MutableLiveData<OwnerMeasureClassify>()
    val measureItems = MutableLiveData<List<MeasureItemInfo>>()
    /**
     * Holds the item for a classify whose name contains "_summary". Such items are kept out of
     * measureItems and built with area class 0.
     */
    val summaryInfo = MutableLiveData<MeasureItemInfo>()
    val selectedAreaClassInfo = MutableLiveData<AreaClassInfo?>()
    val areaClassInfoList = MutableLiveData<List<AreaClassInfo>>()
    /**
     * Range results from calculateMeasureSummary, keyed by the name of each "_range_value" item. A
     * value is the empty string when fewer than two numbers fed it.
     */
    val summaryValues = MutableLiveData<Map<String, String>>()

    /**
     * Looks up a stored item for the project, task, area class and classify and reuses its id and
     * value. When none exists, the caller's id is used and the value stays null, so an unsaved row
     * still shows the classify's name, unit and value type.
     */
    private fun buildMeasureItemInfo(
        id: Long,
        projectId: Long,
        taskId: Long,
        taskUuid: String,
        areaClassId: Long,
        classify: OwnerMeasureClassify
    ): MeasureItemInfo {
        val condition = MeasureItemFilterCondition().apply {
            project_id = projectId
            task_uuid = taskUuid
            area_class_id = areaClassId
            classify_id = classify.id
        }
        val item = measureService.queryMeasureItemList(condition).getOrNull(0)
        return MeasureItemInfo().apply {
            this.id = item?.id ?: id
            name = classify.name
            nickname = classify.nickname
            unit_name = classify.unit_name
            value_type = classify.value_type
            project_id = projectId
            task_id = taskId
            task_uuid = taskUuid
            area_class_id = areaClassId
            classify_id = classify.id
            value = item?.value
        }
    }

    private fun loadMeasureItems(
        bo: TaskInfoBo?,
        areaClassId: Long?,
        classifyId: Long?
    ): List<MeasureItemInfo> {
        // Any missing input yields an empty list, which is what the UI receives until both an area
        // and a classify are known.
        bo ?: return mutableListOf()
        areaClassId ?: return mutableListOf()
        classifyId ?: return mutableListOf()

        // The selected classify id is passed here, and each returned classify becomes either one
        // row or the summary.
        val classifyList = measureService.getMeasureItemsByTask(classifyId)
        val result = mutableListOf<MeasureItemInfo>()
        val projectId = bo.projectId
        val taskId = bo.getTaskId()
        // Each row gets the current time plus its index as a fallback id, so rows built in one
        // call never share an id; at time 1000, the third entry gets 1002.
        classifyList.forEachIndexed { index, classify ->
            if (classify.name.contains("_summary")) {
                // Summary classifies are posted to summaryInfo immediately instead of joining the
                // list. If there are several, the last one posted wins.
                updateSummaryInfo(projectId, taskId, bo.taskUuid, classify)
            } else {
                result.add(
                    buildMeasureItemInfo(
                        System.currentTimeMillis() + index,
                        projectId,
                        taskId,
                        bo.taskUuid,
                        areaClassId,
                        classify
                    )
                )
            }
        }
        return result
    }

    private fun updateSummaryInfo(
        projectId: Long,
        taskId: Long,
        taskUuid: String,
        classify: OwnerMeasureClassify
    ) {
        val info = buildMeasureItemInfo(
            System.currentTimeMillis(),
            projectId,
            taskId,
            taskUuid,
            0L,
            classify
        )
        // postValue is used because this runs on the io thread inside updateAreaAndClassifyData.
        summaryInfo.postValue(info)
    }

    private fun buildAreaClassInfoList(context: Context, bo: TaskInfoBo): List<AreaClassInfo> {
        // Without a stored task for the uuid there is no root area class, so the screen gets an
        // empty list.
        val task = findTask(bo)
            ?: return mutableListOf()
        val rootAreaClassId = task.area_class_id
        // Per-task overrides for area classes. Each may carry a select flag that decides
        // visibility and an order used for sorting.
        val modifies = areaClassModifyService.getModifies(bo.taskUuid)
        val areaClasses = mutableListOf<AreaClass>()
        areaClassService.queryAreaClasses(
            AreaFilterCondition().apply {
                setFatherId(rootAreaClassId)
            }
        ).forEach { areaClass ->
            val modify = modifies!!.find { it.area_class_id == areaClass.id }
            // A stored select flag wins. Otherwise is_show decides, keeping the area class only
            // when it equals 5, and an area class with neither is shown.
            val selected = modify?.select ?: if (areaClass.is_show != null) {
                areaClass.is_show.toInt() == 5
            } else {
                true
            }
            if (selected) {
                areaClasses.add(areaClass)
            }
        }

        // The sorted map keys groups by tag, so groups start in tag order before
        // AreaClassMapComparator reorders them.
        val areaClassMap = sortedMapOf<String, MutableList<AreaClass>>()
        areaClasses.forEach { areaClass ->
            // 没有 Tag 的归入空字符串分组，后续显示为默认楼层名
            val key = areaClass.tag ?: ""
            val value = areaClassMap[key]
            if (areaClassMap.containsKey(key) && value != null) {
                value.add(areaClass)
            } else {
                areaClassMap[key] = mutableListOf(areaClass)
            }
        }

        val mapList = areaClassMap.toList().toMutableList()
        Collections.sort(mapList, AreaClassMapComparator())
        val result = mutableListOf<AreaClassInfo>()
        // With a single group no header entry is added, and the list holds only area classes
        // ordered by their override order, which is 0 when absent.
        if (mapList.size == 1) {
            val entryList = mapList[0]
            entryList.second.forEach {
                val order = modifies!!.find { an -> an.area_class_id == it.id }?.order ?: 0
                result.add(AreaClassInfo(it, 0, order))
            }
            Collections.sort(result, AreaClassInfoComparator())
        } else {
            // With several groups, each one contributes an entry built from its tag and position,
            // followed by its own area classes sorted by override order. For tags A and B the
            // result is A's entry, A's classes, B's entry, then B's classes.
            mapList.forEachIndexed { mapIndex, entry ->
                // 空字符串分组使用默认名称
                var floor = entry.first.ifEmpty {
                    context.resources.getString(R.string.owner_area_class_floor_default_name)
                }
                result.add(
                    AreaClassInfo(
                        floor,
                        mapIndex
                    )
                )
                val subResult = mutableListOf<AreaClassInfo>()
                entry.second.forEach {
                    val order = modifies?.find { an -> an.area_class_id == it.id }?.order ?: 0
                    subResult.add(AreaClassInfo(it, 0, order))
                }
                if (!ListUtil.isEmpty(subResult)) {
                    Collections.sort(subResult, AreaClassInfoComparator())
                    result.addAll(subResult)
                }
            }
        }
        return result
    }

    private fun findTask(bo: TaskInfoBo): OwnerTask? {
        return taskService.getTaskByUuid(bo.taskUuid)
    }

    /**
     * Walks the items in list order, collecting numeric detail values until a "_range_value" item
     * closes the group; that item's result is the maximum minus the minimum of its group. For
     * example, details 12.5, 10 and 11 followed by a range item give 2.5. Values that do not parse
     * as numbers are skipped, and detail items after the last range item are dropped.
     */
    fun calculateMeasureSummary() {
        // key 为 _range_value 项的名称，value 为其前面明细项的值的 List
        val valuesMap = HashMap<String, ArrayList<Double>>()
        val details = ArrayList<Double>()
        val items = measureItems.value ?: return
        val measureItemList = ArrayList(items)
        measureItemList.forEach {
            if (it.name?.contains("_summary") != true) {
                if (it.name?.contains("_range_value") == true) {
                    // A copy is stored because details is cleared and reused for the next group.
                    // If two range items share a name, the later group replaces the earlier one.
                    valuesMap[it.name] = ArrayList(details)
                    details.clear()
                } else {
                    val value = it.value?.toDoubleOrNull()
                    if (value != null) {
                        details.add(value)
                    }
                }
            }
        }

        val results = HashMap<String, String>()
        valuesMap.forEach { (key, values) ->
            results[key] = ""
            // A range needs at least two numbers. With zero or one, the result stays the empty
            // string, which is still written and saved below.
            if (!ListUtil.isEmpty(values) && values.size > 1) {
                val maxValue = values.maxOrNull()
                if (maxValue != null) {
                    val minValue = values.minOrNull()
                    if (minValue != null) {
                        results[key] = NumberFormatUtil.formatOptionalDecimals(maxValue - minValue)
                    }
                }
            }
        }
        summaryValues.postValue(results)

        // Writes each result into the first item with that name and persists it. The ArrayList
        // copy holds the same item objects as measureItems, so the displayed items change too.
        results.forEach { (key, value) ->
            measureItemList.firstOrNull { it.name == key }?.let {
                it.value = value
                saveMeasureItem(it)
            }
        }
    }

    /**
     * The new classify id is passed directly because postValue applies later, and
     * selectedClassify.value may still hold the previous choice.
     */
    fun onClassifySelected(bo: TaskInfoBo?, rootClassify: OwnerMeasureClassify) {
        selectedClassify.postValue(rootClassify)
        updateAreaAndClassifyData(bo, selectedAreaClassInfo.value?.areaClass?.id, rootClassify.id)
    }

    /**
     * The area id is taken from the argument for the same reason: the posted selection may not be
     * visible yet.
     */
    fun onAreaClassSelected(bo: TaskInfoBo?, currentAreaClassInfo: AreaClassInfo) {
        selectedAreaClassInfo.postValue(currentAreaClassInfo)
        updateAreaAndClassifyData(bo, currentAreaClassInfo.areaClass.id, selectedClassify.value?.id)
    }

    /**
     * Each path counts the latch down exactly once: in doFinally after the request ends, or at
     * once when there is nothing to send. This lets a caller's await return.
     */
    fun doUploadMeasureItemList(
        projectId: Long,
        taskUuid: String,
        countDownLatch: CountDownLatch,
        listener: UploadListener?
    ) {
        val param = MeasureHelper.buildSaveParam(projectId, taskUuid)
        if (param != null) {
            val observable =
                PrireRioHttpService.getService().saveMeasureItem(param, Schedulers.io())
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    countDownLatch.countDown()
                }
                .subscribe(object : Consumer<MeasureSaveResponse> {
                    override fun accept(saveResponse: MeasureSaveResponse) {
                        MeasureHelper.saveResponse(saveResponse)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        // Failures reach the listener wrapped with code Owner16. The tracking
                        // listener in uploadMeasureItemList uses this to mark the upload as
                        // failed.
                        listener?.onError(BizExceptions.wrapException(throwable, "Owner16"))
                    }
                })
        } else {
            countDownLatch.countDown()
        }
    }

    /**
     * Without a network connection, only the no-network dialog is shown and the listener is not
     * called.
     */
    fun uploadMeasureItemList(activity: BaseActivity, bo: TaskInfoBo?, listener: UploadListener?) {
        bo ?: return
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.postValue(true)
            var uploadFailed = false
            // Wraps the caller's listener to record any failure, so the final onSuccess can be
            // suppressed.
            val trackingListener = object : UploadListener {
                override fun onSuccess() {
                    listener?.onSuccess()
                }

                override fun onError(exception: BizException) {
                    uploadFailed = true
                    listener?.onError(exception)
                }
            }
            // The sequence runs on an io thread because both latch waits block.
            Completable.create { emitter ->
                val cdl1 = CountDownLatch(1)
                addTask(bo.projectId, bo.taskUuid, cdl1, trackingListener)
                // The latch is released in addTask's doFinally, on success and on failure alike.
                // A failure reaches the listener through onError; the measure upload and
                // onSuccess are then skipped.
                cdl1.await()
                if (uploadFailed) {
                    emitter.onComplete()
                    return@create
                }

                // Reached only when addTask reported no error.
                val cdl3 = CountDownLatch(1)
                doUploadMeasureItemList(bo.projectId, bo.taskUuid, cdl3, trackingListener)
                cdl3.await()

                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .doFinally {
                    loading.postValue(false)
                }
                .subscribe({
                    // Success is reported once, here, and only if neither step called onError.
                    if (!uploadFailed) listener?.onSuccess()
                }, {
                    if (it != null) {
                        it.printStackTrace()
                        // Errors thrown inside the Completable itself arrive here under code E200.
                        // Request failures are reported through the tracking listener instead.
                        listener?.onError(BizExceptions.wrapException(it, "E200"))
                    }
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Sends the task-creation request and stores the response for the project. Like
     * doUploadMeasureItemList, it counts the latch down on every path.
     */
    private fun addTask(
        projectId: Long,
        taskUuid: String,
        countDownLatch: CountDownLatch,
        listener: UploadListener?
    ) {
        val param = PrireRioTaskHelper.getAddTaskParam(taskUuid)
        if (param != null) {
            val observable = PrireRioHttpService.getService().addTask(param, Schedulers.io())
            // Results are delivered on the main thread, so the io thread waiting in
            // uploadMeasureItemList does not hold up their handling.
            observable.observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    countDownLatch.countDown()
                }
                .subscribe(object : Consumer<AddTaskResponse> {
                    override fun accept(response: AddTaskResponse) {
                        PrireRioTaskHelper.saveAddTaskResponse(projectId, response)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        listener?.onError(BizExceptions.wrapException(throwable, "Owner05"))
                    }
                })

        } else {
            // With nothing to send, releasing the latch at once lets the upload sequence continue.
            countDownLatch.countDown()
        }
    }

    /**
     * Persists one item. calculateMeasureSummary calls it for every range result.
     */
    fun saveMeasureItem(info: MeasureItemInfo?) {
        measureService.saveMeasureItem(info)
    }

    fun initAreaData(context: Context, bo: TaskInfoBo?) {
        bo ?: return
        loading.postValue(true)
        // Classifies and the area list are loaded together on io and posted together afterwards.
        Single.create<Pair<List<OwnerMeasureClassify>, List<AreaClassInfo>>> {
            val classifies = measureService.getAllMeasureItems()
            val areaClassInfoList = buildAreaClassInfoList(context, bo)
            it.onSuccess(Pair(classifies, areaClassInfoList))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }
            .subscribe { pair ->
                val classifies = pair.first
                val areaClassInfoList = pair.second
                // Selects the first entry that holds an area class, skipping entries without one.
                this.selectedAreaClassInfo.postValue(areaClassInfoList.firstOrNull {
                    it.areaClass != null
                })
                this.areaClassInfoList.postValue(areaClassInfoList)
                classifyList.postValue(classifies)
            }
    }

    /**
     * Reloads items from the area and classify that are currently selected.
     */
    fun reloadClassifyData(bo: TaskInfoBo?) {
        val areaClassId = selectedAreaClassInfo.value?.areaClass?.id
        val classifyId = selectedClassify.value?.id
        updateAreaAndClassifyData(bo, areaClassId, classifyId)
    }

    /**
     * Loads items on io and posts them. loadMeasureItems may also post summaryInfo during the same
     * run.
     */
    fun updateAreaAndClassifyData(bo: TaskInfoBo?, areaClassId: Long?, classifyId: Long?) {
        loading.postValue(true)
        Single.create<List<MeasureItemInfo>> {
            it.onSuccess(loadMeasureItems(bo, areaClassId, classifyId))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }
            .subscribe { t ->
                measureItems.postValue(t)
            }
    }

    /**
     * Returns false when there is no task or area. Otherwise it asks the measure service whether a
     * stored item matches the project, the task, the area class and the given classify id list.
     */
    fun hasMeasureItemsFor(
        bo: TaskInfoBo?,
        areaClassId: Long?,
        classifyIdList: MutableList<Long>
    ): Boolean {
        if (bo == null || areaClassId == null) return false
        val condition = MeasureItemFilterCondition().apply {
            project_id = bo.projectId
            task_uuid = bo.taskUuid
            area_class_id = areaClassId
            classify_id_list = classifyIdList
        }
        return measureService.hasMeasureItems(condition)
    }

    /**
     * Callback for upload results. onError may come from the addTask step or the measure step,
     * while onSuccess comes from uploadMeasureItemList after both steps finish.
     */
    interface UploadListener {
        fun onSuccess()
        fun onError(exception: BizException)
    }

}
