package cn.nordalix.collaboration.ui.epoxy.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import app.name.UserSession
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.bo.AuditSettingItem
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.CountDownLatch
import net.jalvovia.HttpUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import logging.Logger

class IssueDetailViewModel(initialState: IssueDetailState) : MvRxStateViewModel<IssueDetailState>(initialState) {

    interface AuditCallback {
        fun onFailure(message: String?, exception: BizException?)

        fun onSuccess()
    }

    private lateinit var issueService: IssueService
    private lateinit var jobClsInfoService: JobClsInfoService
    private lateinit var userService: UserService
    private lateinit var issueGroupService: IssueGroupService
    private lateinit var fileResourceService: FileResourceService
    private lateinit var issueLogService: IssueLogService
    private lateinit var savedState: MutableLiveData<Any>
    private var auditFieldKeys: MutableList<String>? = null
    private lateinit var auditSettings: List<CollaborationIssueFieldExtra.AuditSetting>
    var pendingItems: ArrayList<UserInfo>? = null

    // A setting that is disabled or has no active rule always matches; otherwise
    // combine_logic 1 and 2 decide how its rules are checked against the state.
    private fun getMatchAuditSettingItemList(callback: (Any) -> Unit) {
        withState { state: IssueDetailState ->
            val result = ArrayList<AuditSettingItem>()
            for (setting in auditSettings) {
                var matched = true
                if (setting.status == 1) {
                    // all() is true for an empty rule list, so a setting with no rules matches
                    // like one whose rules are all inactive.
                    if (!setting.rules.all { it.status == 0 }) {
                        // Any combine_logic other than 1 or 2 drops the setting from the result.
                        matched = when (setting.combine_logic) {
                            1 -> checkAuditRules(setting.rules, state)
                            2 -> matchAuditRules(setting.rules, state)
                            else -> false
                        }
                    }
                }
                if (matched) {
                    result.add(AuditSettingItem().apply {
                        this.name = setting.name
                        this.role_ids = setting.role_ids
                    })
                }
            }
            callback(result)
        }
    }

    private fun requestCategoryField(urlTemplate: String, jobClsId: Long, projId: Long, segment: String?): JSONObject? {
        var result: JSONObject? = null
        // A null segment returns null before any request is made.
        segment ?: return null
        // Example: with template "api/{category_key}/{job_cls_id}", segment "x" and jobClsId 5,
        // the URL is serverHost + "/api/x/5". Placeholders missing from the template are left out.
        val fullUrl = UserSession.getInstance().serverHost +
            "/" + urlTemplate.replace("{category_key}", segment)
                .replace("{job_cls_id}", jobClsId.toString())
                .replace("{project_id}", projId.toString())
        val addr = HttpUtils.buildGetUrlWithParams(fullUrl, HashMap<String, String>().apply {
            put("token", UserSession.getInstance().getToken())
        })
        // Logs the URL before the token query is added.
        Logger.debug("getNumberFieldValue[url]:$fullUrl")
        val request = Request.Builder().url(addr).build()
        try {
            // This is a synchronous call on the current thread. Only IOException is caught, so a
            // body that is not valid JSON throws JSONException out of this method.
            val body = OkHttpClient().newCall(request).execute().body()
            val content = body?.string()
            if (content != null) {
                result = JSONObject(content)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private fun getSerialNo(
        fragment: BaseFragment,
        jId: Long,
        gId: Long,
        params: HashMap<String, String>,
        callback: (Any?) -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            CollaborationHttpService.getInstance()
                .getSerialNo(jId, gId, params, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({ callback(it) }, { it.printStackTrace() })
        } else {
            // Offline, the callback gets the tip string, or null without a context, instead of a
            // server result. Online errors are only printed, and the callback is not called.
            callback(fragment.context?.resources?.getString(R.string.collaboration_need_use_online_tip))
        }
    }

    private fun getAuditFieldKeys(extra: CollaborationIssueFieldExtra?) {
        val keys = mutableListOf<String>()
        // Only active rules of active settings contribute keys, and duplicates are kept. Without
        // multi audit, the result is an empty list, not null.
        if (extra?.isMulti_audit == true) {
            extra.audit_setting?.forEach { setting ->
                if (setting.status == 1) {
                    setting.rules.filter { it.status == 1 }
                        .forEach { rule -> keys.add(rule.key) }
                }
            }
        }
        auditFieldKeys = keys
    }

    // Default auditors configured on the group are used; an unknown user aborts the whole setup.
    private fun initAuditInfoByGroupSetting(context: Context, jId: Long, gId: Long, ext: CollaborationIssueField?) {
        val configInfo = issueGroupService.getIssueGroup(gId)?.config_info
        if (configInfo != null && configInfo.default_auditor == 2) {
            val defaultAuditorUsers = configInfo.default_auditor_users
            // The return inside this map leaves initAuditInfoByGroupSetting itself, not just the
            // lambda, so pendingItems keeps its old value and neither the history nor the audit
            // info is set. The !! throws when default_auditor_users is null.
            var users = defaultAuditorUsers!!.map { uid ->
                val u = userService.getUser(uid) ?: return
                UserInfo().apply {
                    id = u.id
                    name = u.real_name
                    mobile = u.mobile
                }
            }
            pendingItems = ArrayList(users)
            // The matched items are ignored here. An empty default list falls back to the history.
            getMatchAuditSettingItemList { _ ->
                if (users.isEmpty()) {
                    initAuditInfoHistory(context, jId, gId, ext)
                } else {
                    setAuditInfo(SelectHelper.toAuditPersonSections(context, users))
                }
            }
        } else {
            initAuditInfoHistory(context, jId, gId, ext)
        }
    }

    private fun initAuditInfoHistory(
        context: Context,
        jId: Long,
        gId: Long,
        ext: CollaborationIssueField?
    ) {
        if (ext?.extra?.isRemember_last == true) {
            val key = buildLastAuditKey(jId, gId)
            // Gson returns null for a null or empty stored string, so auditUserList can be null
            // here.
            val auditUserList = Gson().fromJson<List<UserInfo>>(
                PreferenceStore.getInstance().getUserString(key),
                object : TypeToken<List<UserInfo>>() {}.type
            )
            setAuditInfo(SelectHelper.toAuditPersonSections(context, auditUserList))
        } else {
            // Clears the stored auditors, so turning remember-last on later starts from nothing.
            PreferenceStore.getInstance().putUserString(buildLastAuditKey(jId, gId), "")
        }
    }

    private fun initAuditInfo(ctx: Context, jId: Long, gId: Long, fl: CollaborationIssueFieldList?) {
        val issueFields = fl?.issue_fields
        val ext = if (fl != null && issueFields != null) {
            // Only the first field keyed "auditor_ids" is used. If there is none, the audit keys
            // and settings end up empty.
            issueFields.firstOrNull { it.key == "auditor_ids" }
        } else null
        getAuditFieldKeys(ext?.extra)
        // This must run before initAuditInfoByGroupSetting, because getMatchAuditSettingItemList
        // reads the lateinit auditSettings and would throw if it were still unset.
        auditSettings = ext?.extra?.audit_setting ?: emptyList()
        initAuditInfoByGroupSetting(ctx, jId, gId, ext)
    }

    // Uploads the local files first, then saves the issue; each step blocks on its latch.
    private fun runUploadAndSave(
        activity: BaseActivity,
        fileList: List<Pair<String, String>>,
        callback: AuditCallback?,
        jobClsId: Long,
        issueType: Int,
        uuid: String,
        projectId: Long,
        groupId: Long,
        categoryId: Long,
        text1: String?,
        number1: Long?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        items1: List<*>?,
        items2: List<*>?,
        number2: Long?,
        number3: Long?,
        number4: Long?,
        text6: String?,
        count1: Int?,
        count2: Int?,
        count3: Int?,
        count4: Int?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        count5: Int?,
        items3: List<*>?,
        text17: String?,
        text18: String?,
        items4: List<*>?,
        completable: CompletableEmitter
    ) {
        val done = CountDownLatch(1)
        uploadFileList(activity, fileList, done, callback)
        // Blocks the calling thread until the latch is released, so this must not run on the main
        // thread. If the latch is never counted down, the completable never completes.
        done.await()
        val saved = CountDownLatch(1)
        updateIssue(activity, jobClsId, issueType, uuid, projectId, groupId, categoryId, text1, number1, text2, text3, text4, text5, items1, items2, number2, number3, number4, text6, count1, count2, count3, count4, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, count5, items3, text17, text18, items4, saved)
        // The save starts only after the uploads have released their latch, and onComplete fires
        // only after saved is released.
        saved.await()
        completable.onComplete()
    }

    private fun notifyUploadSuccess(callback: AuditCallback?) {
        callback?.onSuccess()
    }

    // Uploads the given (md5, path) files; the latch is released here when nothing is uploaded,
    // otherwise by the upload listener.
    private fun uploadFileList(activity: Activity, fileLogs: List<Pair<String, String>>,
                                         latch: CountDownLatch, callback: AuditCallback?) {

        Logger.debug("upload file:${fileLogs.size}")
        // When offline, the files are skipped without invoking the callback, and the caller
        // continues to the save as if the uploads had finished.
        if (!NetworkUtil.isNetworkConnected(activity)
            || fileLogs.isEmpty()
        ) {
            latch.countDown()
            return
        }
        val list = fileLogs.map {
            FileUploadLog().apply {
                md5 = it.first
                path = it.second
                module_name = "collaboration"
            }
        }
        uploadFiles(list, ImageUploadListener(latch, callback))
    }

}
