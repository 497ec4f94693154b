/*
 * Loads one routing issue and its logs from the server, stores them through the issue service, and
 * asks for download info for log photos that have neither a local file nor a URL. Whatever the
 * outcome, the view is then refilled from the local store. Descriptions and photos are saved
 * locally the same way. Sync is done by pausing the routing plan for a project while online and
 * later resuming it with getLoadedCount(). After onDone() clears the view, every later view call
 * is skipped by the null-safe calls.
 */
package cn.nordalix.routing.biz.presenter.issue

import android.content.Context
import android.text.TextUtils
import app.base3.BaseActivity
import app.name.UserSession
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.entity.issue.SaveDescBO
import cn.nordalix.routing.entity.issue.SaveDescResultBO
import cn.nordalix.routing.entity.issue.SaveIssueBO
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import issue.IssueState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import routing.http.RoutingHttpService
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File

class IssueDetailPresenter(private var view: IssueListView?) : IssueEditView {

    private val issueService: RoutingIssueService = ARouter.getInstance().navigation(RoutingIssueService::class.java)
    private val fileService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun onDone() {
        view = null
    }

    override fun getLoadedCount(): Int {
        return 13
    }

    override fun loadIssueDetail(activity: BaseActivity, issueUuid: String) {
        view?.showLoading()

        RoutingHttpService.getInstance().getIssueDetail(issueUuid, Schedulers.io())
                .compose(activity.bindToLifecycle())
                .flatMap { routingIssue ->
                    if (!issueService.getIssueByUuid(issueUuid).upload_flag) {
                        issueService.saveIssues(listOf(routingIssue))
                    }
                    RoutingHttpService.getInstance().getIssueLogs(issueUuid, Schedulers.io())
                }
                .flatMap { routingIssueLogs ->
                    issueService.saveIssueUuids(issueUuid, routingIssueLogs)

                    // Despite the name, this list holds md5s whose photos are missing both on disk
                    // and as a URL.
                    val existPhotoMd5s = findMissingPhotoMd5s(routingIssueLogs)
                    CommonBizHttpService.getInstance().getDownloadFileInfo(existPhotoMd5s, true, Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    refreshIssueAfterLoad(issueUuid)
                }
                .subscribe({
                    // Each map entry is an md5 and its URL list, and only the first URL is used.
                    // For example, {a:[u1,u2], b:[]} gives PhotoInfo a with url u1 and PhotoInfo b
                    // with no url.
                    val photoInfoList = ArrayList<PhotoInfo>()
                    val tokens = ArrayList<String>()
                    it.forEach { entry ->
                        val md5 = entry.key
                        val urls = entry.value
                        val photoInfo = PhotoInfo()
                        photoInfo.md5 = md5
                        if (!ListUtil.isEmpty(urls)) {
                            tokens.add(urls[0])
                            photoInfo.url = urls[0]
                        }
                        photoInfoList.add(photoInfo)
                    }

                    // Nothing is saved unless at least one entry had a URL. When something is
                    // saved, the whole list goes in, URL-less entries too.
                    if (!ListUtil.isEmpty(tokens)) {
                        fileService.saveFileResources(photoInfoList)
                    }
                }, {
                    // Errors are only printed, and the view still refreshes through doFinally.
                    it.printStackTrace()
                })

    }

    override fun copyPhotoToFile(context: Context, photoInfo: PhotoInfo, moduleLocalName: String, file: File) {
        val dir: String = FileDirUtil.getMediaDir(context, moduleLocalName, 1, 1)
        val fileExtension = FileUtil.getFileExtension(file)
        // The target name is built from the media dir and the file's extension. photoInfo.path is
        // set before the copy, so the saved resource points at the copy and not at the source
        // file.
        val fileName = FileDirUtil.appendInitialDir(dir, fileExtension) + fileExtension
        photoInfo.path = fileName
        FileUtil.copyFile(file.absolutePath, fileName)

        val photoInfoList = ArrayList<PhotoInfo>()
        photoInfoList.add(photoInfo)
        fileService.saveFileResources(photoInfoList)
    }

    override fun syncIssueDetail(context: Context, syncConnection: SyncConnection, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(context)) {
            view?.showLoading()
            syncConnection.pausePlan(SyncPlanFactory.createRoutingPlan(projectId))
        } else {
            view?.hideLoading()
            view?.hideEmptyView()
        }
    }

    override fun startSync(syncConnection: SyncConnection) {
        // Resumes the plan that syncIssueDetail paused, passing the same count that getLoadedCount
        // returns.
        syncConnection.resumePlan(getLoadedCount())
    }

    override fun saveIssue(issueUuid: String, saveIssueBO: SaveIssueBO, saveDescBO: SaveDescBO) {
        // File resources are updated inside buildSaveDescResult before the issue description is
        // saved. The view is refreshed last.
        val saveDescResultBO = buildSaveDescResult(saveDescBO)
        issueService.saveIssueDesc(issueUuid, saveIssueBO, saveDescResultBO)
        view?.refreshIssues()
    }

    // Collects md5s of log attachments that are neither on disk nor have a URL yet
    private fun findMissingPhotoMd5s(logs: List<RoutingIssueLog>): List<String> {
        val md5s = ArrayList<String>()
        for (log in logs) {
            // attachment_md5_list is split on commas, and each piece is passed to the resource
            // lookup.
            val logPhotoPaths = fileService.getResourcesByPaths(log.attachment_md5_list.split(","))
            if (!ListUtil.isEmpty(logPhotoPaths)) {
                for (photoInfo in logPhotoPaths) {
                    if (!FileUtil.isExistingFile(photoInfo.path) && TextUtils.isEmpty(photoInfo.url)) {
                        md5s.add(photoInfo.md5.orEmpty())
                    }
                }
            }
        }
        return md5s
    }

    private fun buildSaveDescResult(saveDescBO: SaveDescBO): SaveDescResultBO {
        val saveDescResultBO = SaveDescResultBO()
        saveDescResultBO.desc = saveDescBO.desc

        val descPhotoInfos = saveDescBO.photoInfoList
        if (!ListUtil.isEmpty(descPhotoInfos)) {
            val fileResourceList = ArrayList<FileResource>()
            for (photoInfo in descPhotoInfos) {
                val fileResource = FileResource()
                fileResource.md5 = photoInfo.md5
                fileResource.path = photoInfo.path
                fileResource.url = photoInfo.url
                fileResourceList.add(fileResource)
            }
            // Path and URL changes for the description photos are written to the file store before
            // their md5s are joined.
            fileService.updateFileResources(fileResourceList)

            val descPhotoMd5s = ArrayList<String>()
            for (fileResource in descPhotoInfos) {
                descPhotoMd5s.add(fileResource.md5.orEmpty())
            }
            // Null md5s become empty strings, so md5s "a", null, "c" give "a,,c". With no photos,
            // photoMd5Str keeps its default.
            saveDescResultBO.photoMd5Str = TextUtils.join(",", descPhotoMd5s)
        }
        return saveDescResultBO
    }

    private fun refreshIssueAfterLoad(issueUuid: String) {
        val routingIssue = issueService.getIssueByUuid(issueUuid)
        view?.showIssueDetail(routingIssue)
        // Turns refreshing on only when the issue is assigned to the current user and waiting for
        // repair.
        view?.setRefreshing(isResponsibleToMe(routingIssue))
        val routingIssueLogs = issueService.findIssueLogs(issueUuid)
        view?.showIssueList(routingIssueLogs)
        view?.hideLoading()
    }

    private fun isResponsibleToMe(routingIssue: RoutingIssue): Boolean {
        // All of these must hold: attribute is 1, status equals IssueState.waitRepair, and
        // responsible_id equals the session user id.
        if (1 != routingIssue.attribute) {
            return false
        }
        if (IssueState.waitRepair != routingIssue.status) {
            return false
        }
        val userId = UserSession.getInstance().userId
        // A null responsible_id returns false before toLong is called.
        return routingIssue.responsible_id != null && userId == routingIssue.responsible_id!!.toLong()
    }
}
