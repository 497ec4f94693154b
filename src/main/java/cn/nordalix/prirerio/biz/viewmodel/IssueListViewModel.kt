/*
 * Holds the state for an issue list screen that is split by area class. LiveData fields carry the
 * paged issues, the selected area class, the area class list and the loading flags to observers.
 * initRecyclerViewData builds the area class list off the main thread and picks the current area.
 * loadAreaClassInfoList then fills in each entry's issue count, and loadNextPage queries one page
 * for the current area and advances pageIndex. Every LiveData update goes through postValue, so a
 * value read right after a post can still be the old one.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.AttachmentHelper
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class IssueListViewModel : ViewModel() {
    val pagedIssues: MutableLiveData<List<OwnerIssue>> =
        MutableLiveData<List<OwnerIssue>>().apply { value = emptyList() }
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val dataLoaded: MutableLiveData<Boolean> = MutableLiveData(false)
    val currentAreaClassInfo: MutableLiveData<AreaClassInfo> = MutableLiveData()
    val areaClassInfoList: MutableLiveData<List<AreaClassInfo>> = MutableLiveData()
    private val issueService: IssueService =
        ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val issueAttachmentService =
        ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService
    private val pageSize = 10
    /**
     * One-based counter: loadNextPage passes pageIndex - 1, so the first call asks for page 0 with
     * 10 rows. Setting it back to 1 restarts paging from page 0.
     */
    public var pageIndex = 1

    /**
     * Runs the query on the calling thread. It returns without touching loading when no current
     * area class is set, for example right after setCurrentAreaClassInfo, whose post may not have
     * landed yet.
     */
    fun loadNextPage(condition: IssueFilterCondition) {
        val areaClassId = currentAreaClassInfo.value?.areaClass?.id
        if (areaClassId == null) {
            return
        }
        // Overwrites the caller's condition, so the same object keeps this area id after the call.
        condition.area_class_id = areaClassId
        val issues = issueService.queryIssuesByPage(condition, pageIndex - 1, pageSize).toMutableList()
        // Posts only this page, not the pages loaded before it.
        pagedIssues.postValue(issues)
        pageIndex++
        loading.postValue(false)
    }

    /**
     * Opens the gallery at the first photo. It returns quietly when the issue is unknown or has no
     * attachments that convert to photos.
     */
    fun showIssueAttachments(activity: Activity, issueUuid: String) {
        val issue = issueService.getIssueByUuid(issueUuid) ?: return
        val attachments = issueAttachmentService.getAttachmentsByIssueId(issue.id) ?: ArrayList()
        val photoList = AttachmentHelper.toPhotoInfos(attachments)
        if (ListUtil.isEmpty(photoList)) {
            return
        }
        CameraHelper.openMediaGallery(activity, 0, ArrayList(photoList))
    }

    fun loadAreaClassInfoList(bo: TaskInfoBo?) {
        if (null == bo) {
            return
        }
        loading.postValue(true)
        // Writes each count into the AreaClassInfo objects already held by areaClassInfoList, then
        // posts that same list again so observers are notified. A null list yields an empty one.
        Single.create<List<AreaClassInfo>> { emitter ->
            val infoList =
                areaClassInfoList.value ?: return@create emitter.onSuccess(ArrayList())
            infoList.forEach {
                it.areaClass?.let { area ->
                    it.issueNumber = queryIssueCount(bo, area.id.toLong())
                }
            }
            emitter.onSuccess(infoList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }.subscribe {
                areaClassInfoList.postValue(it)
            }
    }

    fun updateCurrentAreaIssueData(bo: TaskInfoBo?, areaClassId: Long?, callback: ((Int) -> Unit)) {
        if (null == bo) {
            return
        }
        loading.postValue(true)
        // A null areaClassId emits -1, which is distinct from a real count of 0.
        Single.create<Int> { emitter ->
            areaClassId?.let {
                val count = queryIssueCount(bo, it)
                emitter.onSuccess(count)
            } ?: run { emitter.onSuccess(-1) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }.subscribe {
                callback(it)
            }
    }

    fun setCurrentAreaClassInfo(currentAreaClassInfo: AreaClassInfo) {
        this.currentAreaClassInfo.postValue(currentAreaClassInfo)
        dataLoaded.postValue(true)
    }

    fun findIssue(issueUuid: String): OwnerIssue? {
        val issue = issueService.getIssueByUuid(issueUuid) ?: return null
        // An issue whose need_update equals 3 is reported as not found.
        return if (issue.need_update == 3) null else issue
    }

    fun initRecyclerViewData(context: Context?, bo: TaskInfoBo?) {
        if (null == context || null == bo) {
            return
        }
        loading.postValue(true)
        Single.create<List<AreaClassInfo>> { emitter ->
            emitter.onSuccess(AreaClassHelper.getAreaClassInfoList(context, bo))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading.postValue(false)
            }
            .subscribe { list ->
                val prevAreaClass = currentAreaClassInfo.value?.areaClass
                val prevNodeId = prevAreaClass?.id
                // Keep the current area if it is still listed, else select the first entry with an area class
                val stillListed = list.firstOrNull {
                    val area = it.areaClass
                    area != null && area.id == prevNodeId
                }
                // With no previous selection prevNodeId is null, so nothing matches and the first
                // entry with an area class becomes current. If no entry has one, null is posted.
                if (stillListed == null) {
                    currentAreaClassInfo.postValue(list.firstOrNull { it.areaClass != null })
                }
                dataLoaded.postValue(true)
                areaClassInfoList.postValue(list)
            }
    }

    fun isCurrentAreaIssue(issue: OwnerIssue?): Boolean {
        if (issue == null) {
            return false
        }
        // Compares against the selection as it stands when this is called.
        return issue.area_class_id == currentAreaClassInfo.value?.areaClass?.id
    }

    private fun queryIssueCount(bo: TaskInfoBo, areaClassId: Long): Int {
        val filter = IssueFilterCondition()
        filter.project_id = bo.projectId
        filter.task_uuid = bo.taskUuid
        filter.area_class_id = areaClassId
        // Takes issue_number from the first row only. An empty result or a null count gives 0.
        return issueService.queryIssues(filter).getOrNull(0)?.issue_number ?: 0
    }
}
