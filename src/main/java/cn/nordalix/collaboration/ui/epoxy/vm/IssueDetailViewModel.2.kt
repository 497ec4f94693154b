package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.collaboration.entity.condition.LogFilterCondition
import cn.nordalix.collaboration.entity.response.IssueLogListResponse
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import app.name.UserSession
import upload.FileUploader

class IssueDetailViewModel : MvRxStateViewModel<IssueDetailState>() {
    /**
     * Holds the most recently started uploader.
     */
    private var dataLoader: FileUploader? = null
    private var pendingItems: ArrayList<Any>? = null
    private val entityAppendViewModel: EntityAppendViewModel
    private val liveData: MutableLiveData
    private val issueService: IssueService
    private val issueLogService: IssueLogService
    private val issueGroupService: IssueGroupService
    private val fileUploadService: FileUploadService
    private val customLogService: CustomLogService
    private var auditSettings: List<Any>? = null

    internal companion object {
        private const val LAST_AUDIT = "collaboration_last_audit"
    }

    private fun buildIssueTemplateText(
        state: IssueDetailState,
        formatUrls: String,
        checkItemKeys: List<String>
    ): String {
        // 根据模板和字段列表收集问题信息，生成模板文本
        val templateData: MutableMap<String, String?> = HashMap()

        // 遍历字段列表，为每个字段填充对应的数据
        checkItemKeys.forEach { itemKey ->
            when (itemKey) {
                "desc" -> templateData[itemKey] = state.desc
                "attachment_md5s" -> {
                    // Photo URLs are joined with commas; an empty photo list gives an empty
                    // string.
                    templateData[itemKey] = TextUtils.join(",", state.photoInfoList.map { it.url })
                }

                "category_key" -> {
                    // 处理分类信息，跳过第一级后将分类名用"/"连接
                    val categories = state.categoryInfoList?.drop(1)?.map { it.name }
                    // The first category level is skipped, so names [A, B, C] become "B/C"; a null
                    // category list stores null.
                    templateData[itemKey] =
                        categories?.let { TextUtils.join("/", it) }
                }
            }
        }
        // Keys other than the three handled here get no entry in the map.
        return fillTemplate(formatUrls, templateData)
    }

    private fun loadIssueFieldListFromLocal(
        context: Context,
        jobClsId: Long,
        projectId: Long,
        type: Long,
        issueType: Int,
        loadComplete: ((CollaborationIssueFieldList?) -> Unit)? = null
    ) {
        // 将问题类型转换为字段列表请求所需的格式
        val apiVersion = CollaborationIssueHelper.toSeverityLevel(issueType)
        val collaborationIssueFieldList =
            issueService.getIssueFieldList(jobClsId, projectId, apiVersion)

        // 如果提供了回调函数，则执行回调
        loadComplete?.invoke(collaborationIssueFieldList)

        // 更新问题字段列表
        n { copy(issueFieldList = collaborationIssueFieldList) }

        // 初始化审核相关信息
        initAuditInfo(context, jobClsId, type, collaborationIssueFieldList)
    }

    private fun _getAreaInfoList(areaId: Long?): ArrayList<AreaInfo> {
        val areaInfoList = ArrayList<AreaInfo>()
        // A null areaId yields an empty list; otherwise the list holds exactly one entry with the
        // area's full name.
        areaId?.let(
            fun(areaId) {
                val areaInfo = AreaInfo()
                areaInfo.id = areaId
                areaInfo.name = AreaManager.getInstance()?.getAreaFullName(areaId)
                areaInfoList.add(areaInfo)
            }
        )
        return areaInfoList
    }

    private fun loadIssueLog(
        jobClsId: Long,
        projectId: Long,
        issueId: Long,
        uuid: String,
        latch: CountDownLatch? = null
    ) {
        fun onSuccess(response: IssueLogListResponse) {
            issueLogService.deleteLogs(response.issue_log_list)
            // Only logs with a non-positive delete_at are kept for display; the full response
            // list, deleted entries included, goes to deleteLogs first.
            val collaborationIssueLogList = response.issue_log_list.filter { it.delete_at <= 0 }
            val md5List: MutableList<String> = ArrayList()
            if (collaborationIssueLogList.isNotEmpty()) {
                // 收集各条日志附件的 md5
                collaborationIssueLogList.forEach { log ->
                    log.attachment_md5s?.split(",")?.let { md5List.addAll(it) }
                }
            }
            n { copy(issueLogList = collaborationIssueLogList) }
            latch?.countDown()
        }

        fun onError(error: Throwable) {
            error.printStackTrace()
            // 请求失败时改为读取本地日志
            loadIssueLogFromLocal(jobClsId, projectId, issueId, uuid)
            // The latch is released on both success and failure so a caller awaiting it is never
            // left blocked; on failure the locally stored logs are shown instead.
            latch?.countDown()
        }

        CollaborationHttpService.getInstance()
            .getIssueLogList(jobClsId, projectId, issueId, uuid, scheduler = Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(::onSuccess), Consumer(::onError))
    }

    private fun _getLastAuditKey(jobClsId: Long, type: Long): String {
        fun postfixIfNeeded(): String {
            // With jobClsId 12 the key is "collaboration_last_audit_12" when type is the invalid
            // default, and "collaboration_last_audit_12_3" for type 3.
            return if (type == DefaultValues.invalidLong) "_$jobClsId" else "_${jobClsId}_$type"
        }
        return LAST_AUDIT + postfixIfNeeded()
    }

    private fun loadIssueLogFromLocal(jobClsId: Long, projectId: Long, issueId: Long, uuid: String) {
        val condition = LogFilterCondition()
        condition.jobClsId = jobClsId
        condition.projectId = projectId
        condition.issueGroupId = issueId
        condition.issueUuid = uuid
        val issueLogs = issueLogService.getLogsByCondition(condition)
        n { copy(issueLogList = issueLogs) }
    }

    private fun uploadFiles(needUploadFileList: List<FileUploadLog>, listener: FileUploader.FileUploadListener) {
        // The list is built and the uploader started on a new thread, so dataLoader is assigned
        // from that thread, not the caller's.
        Thread {
            val fileUploadInfoList = ArrayList<FileUploadInfo>()
            for (fileUploadLog in needUploadFileList) {
                fileUploadInfoList.add(FileUploadInfo(fileUploadLog.md5, fileUploadLog.path))
            }
            val uploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(HostUrls.getBaseUrl())
                .setListener(listener)
                .setFileList(fileUploadInfoList)
                .build()
            dataLoader = uploader
            uploader?.start()
        }.start()
    }

    private fun loadJobClsInfo(jobClsId: Long, projectId: Long, latch: CountDownLatch?) {
        CollaborationHttpService.getInstance().getJobClsInfo(jobClsId, projectId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { jobClsInfo: CollaborationJobClsInfo? ->
                    if (jobClsInfo != null) {
                        jobClsInfoService.saveJobClsInfo(jobClsInfo)
                    }
                    // A null result is not saved, but the latch is still counted down.
                    latch?.countDown()
                },
                { t: Throwable? ->
                    t?.printStackTrace()
                    latch?.countDown()
                }
            )
    }

    private fun getCategoryKey(key: String): String {
        // Empty keys return an empty string without consulting CategoryManager.
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val categoryManager = CategoryManager.getInstance()
        return categoryManager.generateCategoryPathAndKey(key)
    }

    private fun loadSubTaskList(
        jobClsId: Long,
        projectId: Long,
        issueId: Long,
        uuid: String,
        latch: CountDownLatch?
    ) {
        CollaborationHttpService.getInstance()
            .getSubTaskList(jobClsId, projectId, issueId, uuid, null, null, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { latch?.countDown() }
            .subscribe(
                { setSubTaskList(it) },
                { it.printStackTrace() }
            )
    }
}
