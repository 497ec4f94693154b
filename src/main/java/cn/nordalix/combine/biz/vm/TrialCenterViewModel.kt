/*
 * Switches the signed-in user between a regular account and a trial-center project account, and
 * back again. The project list and the switch each make one RxJava request and report progress
 * through `loadingState`. A switch may first re-point both HTTP services at a server taken from a
 * group code. It then asks the server for a project login, stores the new session and goes to the
 * main screen. Before the first switch, the current login is saved as JSON in `UserSession`.
 * `trialCenterBack` logs out and then either returns to the login screen or restores that saved
 * login.
 */
package cn.nordalix.combine.biz.vm

import app.name.CombineNameHelper
import app.name.UserSession
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.TrialCenterUtil
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.LoginPrepareBO
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.brirevio.helper.ServerInfoHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncControlService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.google.gson.Gson
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.db.UserDatabase
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.Postcard
import app.push.PushManager
import com.alibaba.android.arouter.launcher.ARouter

class TrialCenterViewModel : ViewModel() {

    /**
     * Set to true when a request starts; reset to false by `doFinally` or by the offline and error
     * branches.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * On success it receives the server's list; when offline or on failure it receives an empty
     * list, so observers get a value in every outcome.
     */
    val projectList = MutableLiveData<List<TrialCenterInfo>>()
    /**
     * Looked up through ARouter once, when the ViewModel is created; used only to snapshot the
     * current team before the first switch.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)

    fun loadTrialCenterProjectList(activity: BaseActivity) {
        if (NetworkUtil.isNetworkConnected(activity).not()) {
            DialogUtils.showNoNetworkDialog(activity)
            // The empty list is posted so the screen can leave its loading or empty state without
            // a response.
            projectList.value = emptyList()
            loadingState.value = false
            return
        }
        loadingState.value = true
        CombineHttpService.getService(activity)
            .applyTrialCenterProjectList(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally {
                loadingState.value = false
            }
            .subscribe({
                projectList.value = it
            }, {
                it.printStackTrace()
                projectList.value = emptyList()
                // The positive button reruns the whole load, including the network check; the
                // negative button only closes the dialog.
                BizExceptions.showExceptionDialog(
                    activity, BizExceptions.wrapException(it, null),
                    true, true,
                    object : DialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface) {
                            loadTrialCenterProjectList(activity)
                        }
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
            })
    }

    /**
     * With a group code, the enterprise list is fetched first so the code can be resolved to a
     * server and a group name. Without one, the current session's server and enterprise fields are
     * reused unchanged.
     */
    fun changeToTrialCenterAccount(activity: BaseActivity, centerProjectId: Long, groupCode: String?) {
        if (NetworkUtil.isNetworkConnected(activity).not()) {
            DialogUtils.showNoNetworkDialog(activity)
            loadingState.value = false
            return
        }
        loadingState.value = true
        if (TextUtils.isEmpty(groupCode).not()) {
            callEnterpriseAndLogin({
                // `groupCode` is non-null here because `isEmpty` returned false for it.
                val pair = findServerByGroup(groupCode!!, it)
                // The HTTP services are re-pointed only when a server matched, and before
                // `loginWithServer` builds its request; with no match, the session's default
                // server is used.
                pair.first?.let { server ->
                    switchServer(activity, server.host)
                }
                loginWithServer(activity, centerProjectId, pair.first, pair.second)
            }, { message ->
                showErrorDialog(activity, message)
                // No request ran on this path, so no `doFinally` resets the loading flag.
                loadingState.value = false
            })
        } else {
            val loginInfo = UserSession.getInstance()
            val loginPrepareBO =
                LoginPrepareBO(
                    "",
                    "",
                    loginInfo.serverId,
                    loginInfo.serverHost
                )
            loginPrepareBO.enterpriseId = loginInfo.enterpriseId2
            loginPrepareBO.enterpriseResUrl = loginInfo.enterpriseResUrl
            loginPrepareBO.enterpriseResVer = loginInfo.enterpriseResVer
            // A null `useServerId` becomes false.
            loginPrepareBO.useServerId = loginInfo.useServerId == true
            loginTrialCenterAccount(activity, centerProjectId, loginPrepareBO)
        }
    }

    /**
     * The callback runs through `doFinally` after the logout request succeeds or fails. When
     * offline, the method returns early and the callback is never called.
     */
    fun trialCenterBack(activity: Activity, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity).not()) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        CommonBizHttpService.getOrCreateInstance().logout()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { callback() }
            .subscribe({
                Logger.debug("logout succeed")
                // Push notifications are cleared, the device is unbound, analytics and the project
                // name are reset and sync is stopped, all before the previous account is restored.
                PushManager.getInstance(activity).cancelNotifications()
                PushManager.getInstance(activity).unbindDevice()
                StatisticsTracker.start()
                NoOpAnalytics.onInit()
                UmengAnalytics.signOutProfile()
                TrialCenterUtil.setProjectName("")
                val intent = Intent(activity, SyncControlService::class.java)
                activity.stopService(intent)
                restoreOrJumpLogin(activity)
            }, {
                // A failed logout is only logged: no restore or navigation follows.
                if (TextUtils.isEmpty(it.message).not()) {
                    Logger.debug(it.message)
                }
            })
    }

    /**
     * The session is saved first, so the user id and token read in the next lines belong to the
     * new login. The database is then switched to that user, and the common HTTP service gets the
     * new token.
     */
    private fun saveLoginAndEnter(activity: Activity, bo: LoginSuccessfulBO) {
        UserSession.getInstance().saveLoginInfo(bo)
        UserDatabase.getInstance().switchUser(UserSession.getInstance().userId)
        // Throws if `saveLoginInfo` left the token null.
        CommonBizHttpService.updateToken(UserSession.getInstance().token!!)
        Logger.log("调用刷新common http service token")
        LoadingDialogManager.getInstance().dismiss()
        // When the device clock is off, navigation waits until the calibration dialog is clicked.
        if (ServerTimeHelper.isTimeDeviated()) {
            ServerTimeHelper.showTimeCalibrationDialog(activity) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                jumpToMainActivity(activity)
            }
        } else {
            jumpToMainActivity(activity)
        }
    }

    private fun callEnterpriseAndLogin(succeedAction: (List<ServerInfo>) -> Unit, errorAction: (String?) -> Unit) {
        CommonBizHttpService.getOrCreateInstance().getEnterpriseList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs before `succeedAction`, so `defaultServerId` already matches the fetched
                // list when `loginWithServer` falls back to it.
                matchCurrentServer(it)
                succeedAction(it)
            }, {
                errorAction(it.message)
            })
    }

    // The group code may carry a server id after the separator; a bare server id yields an empty group name
    private fun findServerByGroup(group: String, servers: List<ServerInfo>): Pair<ServerInfo?, String> {
        // With separator `|`: `acme|srv1` gives (the server with id `srv1`, or null, and `acme`),
        // and parts after the second are ignored. `srv1` alone, matching an id, gives (that
        // server, ""). `acme` with no matching id gives (null, `acme`).
        val list = group.split(CombineNameHelper.getSeparator())
        val server: ServerInfo?
        val groupName: String
        if (list.size >= 2) {
            groupName = list[0]
            val serverId = list[1]
            server = servers.firstOrNull { it.id == serverId }
        } else {
            server = servers.firstOrNull { it.id == group }
            groupName = if (server != null) "" else group
        }
        return Pair(server, groupName)
    }

    /**
     * A found server supplies its own id, host, resource URL and version. Otherwise the session's
     * default server id and host are used without resource fields, and both `!!` throw if those
     * are missing. Both branches set `useServerId`.
     */
    private fun loginWithServer(activity: BaseActivity, centerProjectId: Long, server: ServerInfo?, groupName: String?) {
        val loginPrepareBO: LoginPrepareBO
        if (server != null) {
            loginPrepareBO = LoginPrepareBO(
                "",
                "",
                server.id,
                server.host
            )
            loginPrepareBO.enterpriseId = groupName ?: ""
            loginPrepareBO.enterpriseResUrl = ServerInfoHelper.getServerUrl(server)
            loginPrepareBO.enterpriseResVer = ServerInfoHelper.getServerVersion(server)
            loginPrepareBO.useServerId = true
        } else {
            loginPrepareBO =
                LoginPrepareBO(
                    "",
                    "",
                    UserSession.getInstance().defaultServerId!!,
                    UserSession.getDefaultHost()!!
                )
            loginPrepareBO.enterpriseId = groupName ?: ""
            loginPrepareBO.useServerId = true
        }
        loginTrialCenterAccount(activity, centerProjectId, loginPrepareBO)
    }

    /**
     * `defaultServerId` is set to the id of the entry whose host equals the default host; it stays
     * unchanged when no entry matches.
     */
    private fun matchCurrentServer(servers: List<ServerInfo>) {
        val host = UserSession.getDefaultHost()
        val server = servers.firstOrNull { it.host == host }
        server?.let {
            UserSession.getInstance().defaultServerId = it.id
        }
    }

    private fun switchServer(context: Context, host: String?) {
        // A null host is passed as an empty string.
        CommonBizHttpService.init(host.orEmpty())
        CombineHttpService.initialize(host.orEmpty(), context)
        Logger.debug("切换服务器到：$host")
    }

    /**
     * Sends the project id, the session's default server id and the current token, which still
     * belongs to the account being left. A retry from the error dialog resends with the same `bo`.
     */
    private fun loginTrialCenterAccount(activity: BaseActivity, centerProjectId: Long, bo: LoginPrepareBO) {
        CombineHttpService.getService(activity).getTrialCenterLogin(
            centerProjectId,
            UserSession.getInstance().defaultServerId,
            UserSession.getInstance().token,
            null,
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally { loadingState.value = false }
            .subscribe({
                saveLoginAndEnter(activity, buildLoginSuccessful(it.user, it.token, bo))
            }, {
                it.printStackTrace()
                BizExceptions.showExceptionDialog(
                    activity, BizExceptions.wrapException(it, null),
                    true, true,
                    object : DialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface) {
                            loginTrialCenterAccount(activity, centerProjectId, bo)
                        }
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
            })
    }

    private fun buildLoginSuccessful(user: User?, token: String?, bo: LoginPrepareBO): LoginSuccessfulBO {
        val loginSuccessfulBO = LoginSuccessfulBO()
        loginSuccessfulBO.user = user
        loginSuccessfulBO.token = token
        loginSuccessfulBO.serverId = bo.serverId
        loginSuccessfulBO.serverHost = bo.serverHost
        loginSuccessfulBO.enterpriseId = bo.enterpriseId
        loginSuccessfulBO.enterpriseResVer = bo.enterpriseResVer
        loginSuccessfulBO.enterpriseResUrl = bo.enterpriseResUrl
        loginSuccessfulBO.useServerId = bo.useServerId
        if (TextUtils.isEmpty(UserSession.getInstance().trialCenterUserJson)) {
            UserSession.getInstance().setTrialCenterUserInfo(UserSession.getInstance().buildLoginInfo())
            UserSession.getInstance().setTrialCenterGroupInfo(teamService.getCurrentTeam())
        }
        return loginSuccessfulBO
    }

    private fun restoreOrJumpLogin(activity: Activity) {
        // For a trial-center session, the HTTP services are moved back to the stored origin host,
        // if one is set, before logging out and opening the login screen with the auto-jump flag.
        if (UserSession.getInstance().isTrialCenterUserLogin) {
            val userInfo = UserSession.getInstance().trialCenterTempUser
            userInfo?.originServerHost?.let {
                if (TextUtils.isEmpty(it).not()) {
                    switchServer(activity, it)
                }
            }
            UserSession.getInstance().logout()
            jumpToLogin(true)
        } else {
            restoreSavedLogin(activity)
        }
    }

    /**
     * Parses the saved `LoginSuccessfulBO` and enters as that user, then clears the snapshot so a
     * later switch takes a new one. Any exception, including a null parse result hitting `!!`,
     * falls through to the plain login screen.
     */
    private fun restoreSavedLogin(activity: Activity) {
        try {
            val json = UserSession.getInstance().trialCenterUserJson
            if (TextUtils.isEmpty(json).not()) {
                val gson = Gson()
                val bo = gson.fromJson(json, LoginSuccessfulBO::class.java)
                saveLoginAndEnter(activity, bo!!)
                // If `saveLoginAndEnter` throws, these lines are skipped and the snapshot is kept.
                UserSession.getInstance().setTrialCenterUserInfo(null)
                UserSession.getInstance().setTrialCenterGroupInfo(null)
            } else {
                jumpToLogin()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            jumpToLogin()
        }
    }

    private fun jumpToLogin(autoJump: Boolean = false) {
        val bundle = Bundle()
        // True only on the trial-center path of `restoreOrJumpLogin`; other callers use the
        // default false.
        bundle.putBoolean("IS_AUTO_JUMP_TO_TRIAL_CENTER", autoJump)
        ARouter.getInstance().build("/login/activity/login")
            .with(bundle)
            .navigation()
    }

    private fun showErrorDialog(context: Context, message: String?) {
        // A null message is replaced by the generic switch-failure text.
        val actuallyMessage = message ?: context.getString(R.string.combine_trial_center_change_accout_failure)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.hint)
        builder.setMessage(actuallyMessage)
        builder.setNegativeButton(R.string.ok) { dialog, which ->
            DialogInjector.dialogOnClick(null, dialog, which)
            dialog.dismiss() }
        builder.show()
    }

    private fun jumpToMainActivity(activity: Activity) {
        val loginUserId = UserSession.getInstance().userId
        // The new user id is stored and the sync service started before navigating. The target
        // path comes from manifest meta-data, and if that is missing only a toast is shown.
        PreferenceStore.getInstance().setCurrentUserId(loginUserId)
        startSyncService(activity)
        val mainActivityPath = AppInfo.getMetaData(activity,
                "cn.nordalix.login.ui.activity.LoginActivity.MAIN_ACTIVITY_PATH")
        if (!TextUtils.isEmpty(mainActivityPath)) {
            navigateToPath(activity, mainActivityPath!!)
        } else {
            ToastUtils.showToast(activity, "没有找到跳转目标")
        }
    }

    private fun navigateToPath(activity: Activity, path: String) {
        ARouter.getInstance().build(path)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(activity, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    activity.finish()
                }

                override fun onLost(postcard: Postcard?) {
                    super.onLost(postcard)
                    ToastUtils.showToast(activity, "登录成功，但没有找到跳转目标")
                }
            })
    }

    private fun startSyncService(context: Context) {
        val intent = Intent(context, SyncControlService::class.java)
        // The sync service receives the enterprise name under `HOST`, plus the token and user id
        // of the session just saved.
        intent.putExtra("HOST", CombineNameHelper.getEnterpriseName())
        intent.putExtra("TOKEN", UserSession.getInstance().token)
        intent.putExtra("USER_ID", UserSession.getInstance().userId)
        // From Android O, a service meant to run in the foreground has to be started with
        // `startForegroundService`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
