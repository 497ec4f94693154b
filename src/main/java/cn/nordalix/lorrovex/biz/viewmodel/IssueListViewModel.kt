/*
 * Builds a grouped, ordered list of the child area classes under a task's root area class, tracks
 * which one is selected, and pages through that area's issues, publishing each result through
 * LiveData. initRecyclerViewData runs buildAreaClassInfoList on an io thread, then on the main
 * thread keeps or replaces the current selection and posts the list. loadMoreIssues and
 * updateCurrentAreaIssueData depend on that selection and on pageIndex. The loading flag is posted
 * true before background work and false in doFinally. All services are resolved through ARouter
 * when the ViewModel is constructed.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AttachmentPhotoConverter
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.comparator.AreaClassInfoComparator
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

class IssueListViewModel : ViewModel() {

    private val issueList = MutableLiveData<List<NodeIssue>>()
    /**
     * Only loadMoreIssues clears this without ever having set it.
     */
    private val loading = MutableLiveData<Boolean>(false)
    /**
     * Posted true whenever the selection or the list changes; nothing here resets it to false.
     */
    private val areaInfoUpdated = MutableLiveData<Boolean>(false)
    private val currentAreaClassInfo = MutableLiveData<AreaClassInfo?>()
    private val areaClassInfoList = MutableLiveData<List<AreaClassInfo>>()
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val areaClassModifyService = ARouter.getInstance().navigation(AreaClassModifyService::class.java) as AreaClassModifyService
    private val issueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService
    private val pageSize = 10
    /**
     * One-based page counter; loadMoreIssues passes pageIndex - 1, so the first call asks for page
     * 0 of 10 rows, then advances it. It is public so callers can reset it to 1.
     */
    var pageIndex = 1

    init {
        // Starts as an empty list so observers never receive null before the first page arrives.
        issueList.value = emptyList()
    }

    fun getAreaClassInfoListLiveData(): MutableLiveData<List<AreaClassInfo>> = areaClassInfoList

    fun getCurrentAreaClassInfoLiveData(): MutableLiveData<AreaClassInfo?> = currentAreaClassInfo

    fun getIssueListLiveData(): MutableLiveData<List<NodeIssue>> = issueList

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loading

    fun getAreaInfoUpdatedLiveData(): MutableLiveData<Boolean> = areaInfoUpdated

    /**
     * Returns an empty list when the task or its area class is missing. Otherwise it gathers the
     * direct children (fatherId = root id) that pass the visibility rule and attaches each one's
     * issue count and order.
     */
    private fun buildAreaClassInfoList(context: Context, bo: TaskInfoBo): MutableList<AreaClassInfo> {
        val task = queryTask(bo) ?: return mutableListOf()
        val areaClassId = task.area_class_id
        val ac = areaClassService.getAreaClass(areaClassId) ?: return mutableListOf()
        val condition = IssueFilterCondition().apply {
            this.project_id = bo.projectId
            this.task_uuid = bo.taskUuid
        }
        val issues = issueService.queryIssues(condition)
        val modifies = areaClassModifyService.getModifies(bo.taskUuid)
        val acList = mutableListOf<AreaClass>()
        val acCondition = AreaFilterCondition().apply { fatherId = areaClassId }
        areaClassService.queryAreaClasses(acCondition).forEach {
            val modify = modifies!!.firstOrNull { modify -> modify.area_class_id == it.id }
            // A modify record's select value overrides is_show; without one, a child is shown when
            // is_show is null or 5.
            val select = modify?.select ?: (it.is_show == null || it.is_show == 5)
            if (select) {
                acList.add(it)
            }
        }
        val list = mutableListOf<AreaClassInfo>()
        // With exactly one drawing the result is a flat list sorted by AreaClassInfoComparator,
        // with no headers.
        if (ac.drawing_md5s?.size == 1) {
            acList.forEach { areaClass ->
                val modify = modifies?.firstOrNull { it.area_class_id == areaClass.id }
                val order = modify?.order ?: 0
                // The count comes from the first issue in the task whose area_class_id matches,
                // else 0.
                val issueNumber = issues.find { it.area_class_id == areaClass.id }?.issue_number ?: 0
                list.add(AreaClassInfo(areaClass, issueNumber, order))
            }
            Collections.sort(list, AreaClassInfoComparator())
        } else {
            // For each drawing index, a name header is added only if the drawing has a name at
            // that index and some child has a non-empty location there. The matching children
            // follow, sorted. A child with locations on two drawings appears under both. Example:
            // A = ["x",""], B = ["","y"] gives header0, A, header1, B.
            ac.drawing_md5s?.forEachIndexed { index, _ ->
                if (!ListUtil.isEmpty(ac.drawing_name) && index < ac.drawing_name!!.size) {
                    for (areaClass in acList) {
                        if (!TextUtils.isEmpty(areaClass.locations?.getOrNull(index))) {
                            list.add(AreaClassInfo(ac.drawing_name!![index], index))
                            break
                        }
                    }
                }
                val curAreaClassList = mutableListOf<AreaClassInfo>()
                acList.forEach { areaClass ->
                    if (areaClass.locations != null && !ListUtil.isEmpty(areaClass.locations) && index < areaClass.locations!!.size) {
                        if (!TextUtils.isEmpty(areaClass.locations!![index])) {
                            val modify = modifies?.firstOrNull { it.area_class_id == areaClass.id }
                            val order = modify?.order ?: 0
                            val issueNumber = issues.find { it.area_class_id == areaClass.id }?.issue_number
                                    ?: 0
                            curAreaClassList.add(AreaClassInfo(areaClass, issueNumber, order))
                        }
                    }
                }
                if (!ListUtil.isEmpty(curAreaClassList)) {
                    Collections.sort(curAreaClassList, AreaClassInfoComparator())
                    list.addAll(curAreaClassList)
                }
            }
            // Area classes not placed on any drawing are grouped under an "other" header
            val areaClassInList = list.filter { it.areaClass != null }.map { it.areaClass?.id }
            val otherAcList = acList.filter { !areaClassInList.contains(it.id) }
            if (!ListUtil.isEmpty(otherAcList)) {
                val otherAreaClassList = mutableListOf<AreaClassInfo>()
                otherAcList.forEach { areaClass ->
                    val modify = modifies?.firstOrNull { it.area_class_id == areaClass.id }
                    val order = modify?.order ?: 0
                    val issueNumber = issues.find { it.area_class_id == areaClass.id }?.issue_number ?: 0
                    otherAreaClassList.add(AreaClassInfo(areaClass, issueNumber, order))
                }
                if (!ListUtil.isEmpty(otherAreaClassList)) {
                    if (!ListUtil.isEmpty(ac.drawing_md5s)) {
                        // The "other" header takes the drawing count as its index, so with 3
                        // drawings it gets index 3, after headers 0 to 2. With null or empty
                        // drawing_md5s no header is added and the leftovers form a plain sorted
                        // list.
                        list.add(AreaClassInfo(context.getString(R.string.other), ac.drawing_md5s?.size ?: 1))
                    }
                    Collections.sort(otherAreaClassList, AreaClassInfoComparator())
                    list.addAll(otherAreaClassList)
                }
            }
        }
        return list
    }

    /**
     * Filters by project, task and area class, and returns the first result's issue_number, or 0
     * when nothing matches.
     */
    private fun queryIssueNumber(bo: TaskInfoBo, areaClassId: Long): Int {
        val condition = IssueFilterCondition().apply {
            this.project_id = bo.projectId
            this.task_uuid = bo.taskUuid
            this.area_class_id = areaClassId
        }
        val list = issueService.queryIssues(condition)
        return list.getOrNull(0)?.issue_number ?: 0
    }

    private fun queryTask(bo: TaskInfoBo): NodeTask? {
        return taskService.getTaskByUuid(bo.taskUuid)
    }

    /**
     * Runs synchronously on the caller's thread and sets area_class_id on the caller's condition
     * object. It posts only the page just fetched, not an accumulated list. With no selection it
     * returns without touching pageIndex or loading.
     */
    fun loadMoreIssues(condition: IssueFilterCondition) {
        val areaClassId = currentAreaClassInfo.value?.areaClass?.id ?: return
        condition.area_class_id = areaClassId
        val list = issueService.queryIssuesByPage(condition, pageIndex - 1, pageSize).toMutableList()
        issueList.postValue(list)
        pageIndex += 1
        loading.postValue(false)
    }

    /**
     * Looks up attachments by the issue's numeric id and opens the gallery at position 0 only when
     * at least one photo results. An unknown uuid does nothing.
     */
    fun showIssueAttachments(activity: Activity, issueUuid: String) {
        val issue = issueService.getIssueByUuid(issueUuid) ?: return
        val bizId = issue.id
        val attachments = issueAttachmentService.getAttachmentsByIssueId(bizId) ?: ArrayList()
        val photoInfos = AttachmentPhotoConverter.convertToPhotoInfos(attachments)
        if (!ListUtil.isEmpty(photoInfos)) {
            CameraHelper.openMediaGallery(activity, 0, ArrayList(photoInfos))
        }
    }

    /**
     * The callback runs on the main thread with the area's issue count, or -1 when areaClassId is
     * null. A null bo returns before loading is set.
     */
    fun updateCurrentAreaIssueData(bo: TaskInfoBo?, areaClassId: Long?, callback: (Int) -> Unit) {
        bo ?: return
        loading.postValue(true)
        Single.create<Int> {
            if (areaClassId != null) {
                it.onSuccess(queryIssueNumber(bo, areaClassId))
            } else {
                it.onSuccess(-1)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.postValue(false) }
                .subscribe {
                    callback(it)
                }
    }

    fun setCurrentAreaClassInfo(areaClassInfo: AreaClassInfo) {
        // Both values are posted, so observers see them on a later main-loop pass, not within this
        // call.
        currentAreaClassInfo.postValue(areaClassInfo)
        areaInfoUpdated.postValue(true)
    }

    fun getEditableIssue(issueUuid: String): NodeIssue? {
        val issue = issueService.getIssueByUuid(issueUuid) ?: return null
        // Returns null both for an unknown uuid and for an issue whose need_update is 3.
        return if (issue.need_update == 3) null else issue
    }

    /**
     * A null context or bo returns before the loading flag is set.
     */
    fun initRecyclerViewData(context: Context?, bo: TaskInfoBo?) {
        context ?: return
        bo ?: return
        loading.postValue(true)
        Single.create<List<AreaClassInfo>> {
            it.onSuccess(buildAreaClassInfoList(context, bo))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.postValue(false) }
                .subscribe {
                    val current = currentAreaClassInfo.value
                    // The selection is kept only if its id matches a non-header entry. Otherwise
                    // the first non-header entry is chosen, or null when the list has none.
                    if (it.find { areaClassInfo ->
                                areaClassInfo.areaClass != null && areaClassInfo.areaClass?.id == current?.areaClass?.id
                            } == null) {
                        // The selected area is gone, fall back to the first real area class
                        currentAreaClassInfo.postValue(it.find { areaClassInfo -> areaClassInfo.areaClass != null })
                    }
                    // The update flag is posted before the list, but both are postValue calls and
                    // reach observers on a later main-loop pass.
                    areaInfoUpdated.postValue(true)
                    areaClassInfoList.postValue(it)
                }
    }
}
