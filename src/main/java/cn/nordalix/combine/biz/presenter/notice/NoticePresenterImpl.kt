/*
 * Shows one notice and opens whatever it points to. Loading fetches the notice from the server
 * when it is not yet read locally, or shows the stored copy when it is. Opening routes by behavior
 * type, either to a module screen through an ARouter postcard or to a URL handed to the view
 * callback. Module routing picks one of two builders by the module's source value. Each builder
 * reads keys from the notice's parsed extra info and opens a screen only when the keys it checks
 * are present. Network subscriptions for the fetch are kept so that onDone can cancel them and
 * detach the view.
 */
package cn.nordalix.combine.biz.presenter.notice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.biz.service.NoticeService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.parseExtraInfo
import cn.nordalix.combine.biz.util.toUploadReadStatus
import cn.nordalix.network.response.EmptyResponse

import app.exception.BizExceptions
import app.db.UserDatabase
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The view is nullable and reassignable so onDone can detach it; every callback goes through
 * view?. so calls made after detaching do nothing.
 */
class NoticePresenterImpl(private val context: Context, private var view: NoticeTaskCallback?) : NoticeDetailView {

    /**
     * Services are resolved through ARouter when the presenter is built; all local notice lookups,
     * read checks, saves and deletes go through noticeService.
     */
    private val noticeService: NoticeService = ARouter.getInstance().navigation(NoticeService::class.java)

    private val moduleService: ModuleService = ARouter.getInstance().navigation(ModuleService::class.java)

    /**
     * Holds only the notice-detail fetch subscription; the read-status upload in markNoticeRead is
     * never added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both branches end in showNotice on success, because fetchNotices calls it after storing the
     * server result.
     */
    override fun loadNoticeDetail(noticeId: Long) {
        if (!noticeService.isNoticeRead(noticeId)) {
            fetchNotices(noticeId)
        } else {
            showNotice(noticeId)
        }
    }

    /**
     * Returns silently when the notice is not in local storage; behavior types other than 1 and 2
     * match no branch and do nothing.
     */
    override fun openNoticeDetail(activity: Activity, noticeId: Long) {
        val notice = noticeService.queryNotice(noticeId) ?: return
        when (notice.behavior_type) {
            1 -> {//行为类型:打开模块
                openNoticeModule(activity, notice)
            }
            2 -> {//行为类型:打开url
                openBehaviorUrl(notice)
            }
        }
    }

    /**
     * All six extra-info keys must be present; if extra info can't be parsed or any key is
     * missing, no screen opens. Bundle keys mix lower-case (job_cls_id, issue_grp_id) and
     * upper-case names, and the target screen reads these exact strings.
     */
    private fun openCombinedModuleDetail(activity: Activity, module: CombineModule, notice: CombineNotice, title: String) {
        notice.parseExtraInfo()?.let {
            val job_cls_id = it.get("job_cls_id")?.asLong
            val group_id = it.get("group_id")?.asLong
            val project_id = it.get("project_id")?.asLong
            val issue_grp_id = it.get("issue_grp_id")?.asLong
            val issue_uuid = it.get("issue_uuid")?.asString
            val issue_type = it.get("issue_type")?.asInt
            if (job_cls_id == null || group_id == null || project_id == null || issue_grp_id == null || issue_uuid == null
                    || issue_type == null) {
                // Because let is inline, this return leaves openCombinedModuleDetail itself, not
                // just the lambda.
                return
            }
            val bundle = Bundle()
            bundle.putLong("job_cls_id", job_cls_id)
            bundle.putLong("GROUP_ID", group_id)
            bundle.putLong("PROJECT_ID", project_id)
            bundle.putLong("issue_grp_id", issue_grp_id)
            bundle.putString("ISSUE_UUID", issue_uuid)
            bundle.putInt("ISSUE_TYPE", issue_type)
            bundle.putLong("MODULE_APP_ID", module.app_id)

            val postcard = ARouter.getInstance()
                    .build("/collaboration/activity/issue_detail")
                    .with(bundle)
            AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)

        }
    }

    /**
     * Dispatches on module.app_name; a name not listed below opens nothing. Branches call
     * parseExtraInfo separately, some more than once.
     */
    private fun openAppModuleDetail(activity: Activity, module: CombineModule, notice: CombineNotice, title: String) {
        when (module.app_name) {
            "gcgl" -> {
                // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty
                // stat_id both skip navigation.
                val stat_id = notice.parseExtraInfo()?.get("stat_id")?.asString
                if (!TextUtils.isEmpty(stat_id)) {
                    val bundle = Bundle()
                    bundle.putString("STATISTICS_ISSUE_UUID", stat_id)
                    bundle.putLong("MODULE_APP_ID", module.app_id)
                    bundle.putString("MODULE_APP_NAME", module.app_name)
                    val postcard = ARouter.getInstance()
                            .build("/building/activity/notice_issue_list")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }

            "safety_inspect" -> {//安全监理
                // A stat_id takes priority here; the return at the end of this block keeps the
                // record and task routes below from also running.
                val stat_id = notice.parseExtraInfo()?.get("stat_id")?.asString
                if (!TextUtils.isEmpty(stat_id)) {
                    val bundle = Bundle()
                    bundle.putString("STATISTICS_ISSUE_UUID", stat_id)
                    bundle.putLong("MODULE_APP_ID", module.app_id)
                    bundle.putString("MODULE_APP_NAME", module.app_name)
                    val postcard = ARouter.getInstance()
                            .build("/building/activity/notice_issue_list")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                    return
                }
                // Without stat_id, record_uuid is checked first and task_id second; each opens its
                // own screen and returns, and with neither nothing opens.
                notice.parseExtraInfo()?.let {
                    val recordUuid = it.get("record_uuid")?.asString
                    val projectId = it.get("project_id")?.asString
                    val groupId = it.get("group_id")?.asString
                    val teamId = it.get("team_id")?.asString
                    val taskId = it.get("task_id")?.asString
                    val linkId = it.get("link_id")?.asString
                    if (!TextUtils.isEmpty(recordUuid)) {//记录模块
                        val bundle = Bundle()
                        // The ids arrive in extra info as strings and are converted to Long before
                        // going into the bundle.
                        bundle.putLong("GROUP_ID", groupId!!.toLong())
                        bundle.putLong("TEAM_ID", teamId!!.toLong())
                        bundle.putLong("PROJECT_ID", projectId!!.toLong())
                        bundle.putString("RECORD_UUID", recordUuid)
                        bundle.putString("TITLE", "")
                        val postcard = ARouter.getInstance()
                                .build("/safety/activity/record_detail")
                                .with(bundle)
                        AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                        return
                    }
                    if (!TextUtils.isEmpty(taskId)) {//检查项任务
                        val bundle = Bundle()
                        bundle.putLong("PROJECT_ID", projectId!!.toLong())
                        bundle.putLong("TASK_ID", taskId!!.toLong())
                        // LINK_ID is added only when link_id exists in extra info, so the task
                        // screen may receive just project and task ids.
                        if (linkId != null) {
                            bundle.putLong("LINK_ID", linkId!!.toLong())
                        }
                        val postcard = ARouter.getInstance()
                                .build("/building/activity/check_task")
                                .with(bundle)
                        AppModuleHelper.startModuleWithPostcard(activity, postcard, module
                                .app_id, title)
                        return
                    }
                }

            }

            "quality_inspect" -> {//质量验收
                notice.parseExtraInfo()?.let {
                    val stat_id = it.get("stat_id")?.asString
                    if (!TextUtils.isEmpty(stat_id)) {
                        val bundle = Bundle()
                        bundle.putString("STATISTICS_ISSUE_UUID", stat_id)
                        bundle.putLong("MODULE_APP_ID", module.app_id)
                        bundle.putString("MODULE_APP_NAME", module.app_name)
                        val postcard = ARouter.getInstance()
                                .build("/building/activity/notice_issue_list")
                                .with(bundle)
                        AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                    }
                }
            }

            "gxgl" -> {
                // The early return covers extra info that cannot be parsed; missing keys are
                // handled by the catch below.
                val info = notice.parseExtraInfo()
                if (info == null) return
                try {
                    // JsonObject.get returns null for an absent key, and calling asLong on it
                    // throws; that, or a non-numeric value, lands in the catch and no module is
                    // started.
                    val teamId = notice.parseExtraInfo()!!.get("team_id").asLong
                    val p = notice.parseExtraInfo()!!.get("project_id").asLong
                    AppModuleHelper.startModule(activity, teamId, p, module.app_id, title)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "working_log" -> {//工作日志
                val stat_id = notice.parseExtraInfo()?.get("stat_id")?.asString
                if (!TextUtils.isEmpty(stat_id)) {
                    val bundle = Bundle()
                    bundle.putString("STATISTICS_ISSUE_UUID", stat_id)
                    bundle.putLong("MODULE_APP_ID", module.app_id)
                    bundle.putString("MODULE_APP_NAME", module.app_name)
                    var postcard = ARouter.getInstance()
                            .build("/building/activity/notice_issue_list")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }
            "schedule_management" -> {//工程进度
                notice.parseExtraInfo()?.let {
                    val projectId = it.get("project_id")?.asLong
                    val nodeId = it.get("node_id")?.asLong
                    val planId = it.get("plan_id")?.asLong
                    // All three ids are required; the return is non-local and exits
                    // openAppModuleDetail.
                    if (projectId == null || nodeId == null || planId == null) {
                        return
                    }
                    val bundle = Bundle()
                    bundle.putLong("PROJECT_ID", projectId)
                    bundle.putLong("PLAN_ID", planId)
                    bundle.putLong("NODE_ID", nodeId)

                    val postcard = ARouter.getInstance()
                            .build("/plan/activity/node/detail")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }
            "plan" -> {//工程进度
                val stat_id = notice.parseExtraInfo()?.get("stat_id")?.asString
                // stat_time is read as a number while stat_id is read as a string; PROJECT_ID
                // comes from the notice's own project_id, not from extra info.
                val stat_time = notice.parseExtraInfo()?.get("stat_time")?.asLong
                if (stat_id == null || stat_time == null) {
                    return
                }
                val bundle = Bundle()
                bundle.putString("stat_id", stat_id)
                bundle.putLong("stat_time", stat_time!!)
                bundle.putLong("PROJECT_ID", notice.project_id)

                val postcard = ARouter.getInstance().build("/schedule/activity/notice_list")
                        .with(bundle)
                        .with(bundle)
                AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
            }
            "visual_progress" -> {//可视化进度
                notice.parseExtraInfo()?.let {
                    val groupId = it.get("group_id")?.asString
                    val projectId = it.get("project_id")?.asString
                    val teamId = it.get("team_id")?.asString
                    val recordUuid = it.get("uuid")?.asString
                    // Only uuid is checked before the three ids are parsed; this module names its
                    // record key uuid, where safety_inspect uses record_uuid.
                    if (TextUtils.isEmpty(recordUuid)) {
                        return
                    }

                    val bundle = Bundle()
                    bundle.putLong("GROUP_ID", java.lang.Long.parseLong(groupId!!))
                    bundle.putLong("TEAM_ID", java.lang.Long.parseLong(teamId!!))
                    bundle.putLong("PROJECT_ID", java.lang.Long.parseLong(projectId!!))
                    bundle.putString("RECORD_UUID", recordUuid)
                    bundle.putString("TITLE", "")

                    val postcard = ARouter.getInstance()
                            .build("/figure/activity/record_detail")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }
            "gdkf", "rhyf", "cjcy", "fhys" -> {
                val stat_id = notice.parseExtraInfo()?.get("stat_id")?.asString
                if (!TextUtils.isEmpty(stat_id)) {
                    val bundle = Bundle()
                    bundle.putString("STATISTICS_ISSUE_UUID", stat_id)
                    bundle.putLong("MODULE_APP_ID", module.app_id)
                    bundle.putString("MODULE_APP_NAME", module.app_name)
                    val postcard = ARouter.getInstance()
                            .build("/house/activity/notice_issue_list")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }

            "xunjian" -> {//巡查
                notice.parseExtraInfo()?.let {
                    val projectId = it.get("project_id")?.asString
                    val taskId = it.get("task_id")?.asString

                    // The bundle is built even when ids are missing, so the polling main screen
                    // still opens, just without PROJECT_ID, TASK_ID and the auto-jump flag.
                    val bundle = Bundle()
                    if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(taskId)) {
                        bundle.putLong("PROJECT_ID", projectId!!.toLong())
                        bundle.putLong("TASK_ID", taskId!!.toLong())
                        // Set only when both ids are present, so the auto-jump never happens
                        // without a target task.
                        bundle.putBoolean("is_auto_jump_to_todo_issue", true)
                    }
                    val postcard = ARouter.getInstance()
                            .build("/polling/activity/main")
                            .with(bundle)
                    AppModuleHelper.startModuleWithPostcard(activity, postcard, module.app_id, title)
                }
            }
        }
    }

    /**
     * A missing module returns early; a source value other than 1 or 2 opens nothing. Both
     * builders get the same title text.
     */
    private fun openNoticeModule(activity: Activity, notice: CombineNotice) {
        val module = moduleService.getCombineModuleById(notice.app_id)
        if (module == null) return//模块不存在
        if (module.source == 1) {//独立模块
            openAppModuleDetail(activity, module, notice, "通知")
        } else if (module.source == 2) {//整合模块
            openCombinedModuleDetail(activity, module, notice, "通知")
        }
    }

    /**
     * The view is called only when extra info parses and contains behavior_url; the value is
     * passed on as a string.
     */
    private fun openBehaviorUrl(notice: CombineNotice) {
        notice.parseExtraInfo()?.let {
            it.get("behavior_url")?.let {
                view?.showTaskNotice(notice, it.asString)
            }
        }
    }

    /**
     * Marks the notice read before rendering it; noticeService converts the stored notice into the
     * module view object the view needs.
     */
    private fun showNotice(noticeId: Long) {
        noticeService.queryNotice(noticeId)?.let {
            markNoticeRead(it)
            val noticeModule = noticeService.toNoticeModuleVO(it)
            view?.showModuleNotice(it, noticeModule)
        }
    }

    /**
     * onTaskStart here is matched by onTaskStop on both the success and error paths. The notice id
     * is sent as a string, the request runs on the io scheduler and results are delivered on the
     * main thread.
     */
    private fun fetchNotices(noticeId: Long) {
        view?.onTaskStart()
        CombineHttpService.getService(context).applyNoticeDetail("$noticeId", Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<CombineNotice>> {
                    override fun onSubscribe(disposable: Disposable) {
                        // Adding the subscription here lets onDone cancel a fetch that is still in
                        // flight.
                        disposables.add(disposable)
                    }

                    fun onNoticeList(noticeList: List<CombineNotice>) {
                        // Only the first notice with a non-null des_user_id is used for the user
                        // switch; an empty list, or one where every des_user_id is null, skips the
                        // switch.
                        noticeList.filter {
                            it.des_user_id != null
                        }.let {
                            it.getOrNull(0)?.let {
                                initCommonHttpConfig(it.des_user_id!!)
                            }
                        }
                        // The returned notices are passed to deleteNotices, and then showNotice
                        // looks the id up again in local storage.
                        noticeService.deleteNotices(noticeList)
                        showNotice(noticeId)
                        view?.onTaskStop()
                    }

                    override fun onError(throwable: Throwable) {
                        throwable.printStackTrace()
                        // Errors are wrapped with the code "A02" before reaching the view;
                        // onTaskStop still runs so a loading state started in fetchNotices is
                        // ended.
                        val e = BizExceptions.wrapException(throwable, "A02")
                        view?.onTaskError(e)
                        view?.onTaskStop()
                    }

                    override fun onSuccess(noticeList: List<CombineNotice>) {
                        onNoticeList(noticeList)
                    }
                })
    }

    /**
     * Only a notice whose read_status is 1 is saved and uploaded; any other value is shown without
     * writing anything.
     */
    private fun markNoticeRead(notice: CombineNotice) {
        if (notice.read_status == 1) {
            //先入库，再上传
            noticeService.saveNotice(notice)
            // The upload result is ignored apart from errors being printed, and this subscription
            // is not tracked in disposables.
            CombineHttpService.getService(context).setNoticeReadStatus(listOf(notice.toUploadReadStatus()), Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReadStatusObserver())
        }
    }

    /**
     * Public, and acts only when the current database user id equals 1L. The user switch comes
     * before CommonBizHttpService is set up, and the service is initialised with the session host
     * before the session token is applied.
     */
    fun initCommonHttpConfig(userId: Long) {
        val currId = UserDatabase.getInstance().userId
        if (currId == 1L) {//当前用户为1时切换到通知接收用户
            UserDatabase.getInstance().switchUser(userId)
            CommonBizHttpService.init(UserSession.getInstance().serverHost)
            CommonBizHttpService.updateToken(UserSession.getInstance().token)
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the presenter. onSubscribe ignores
     * the Disposable, which means onDone cannot cancel an upload.
     */
    class ReadStatusObserver : SingleObserver<EmptyResponse> {
        override fun onSubscribe(disposable: Disposable) {}

        fun onResponse(response: EmptyResponse) {
        }

        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        override fun onSuccess(response: EmptyResponse) {
            onResponse(response)
        }
    }

    /**
     * clear cancels current subscriptions but leaves the container usable; with view set to null,
     * any later callback reaches no view.
     */
    override fun onDone() {
        disposables.clear()
        view = null
    }
}
