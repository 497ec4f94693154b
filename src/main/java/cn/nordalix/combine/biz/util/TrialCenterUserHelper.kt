/*
 * Switches the app from its default server to a trial-center account identified by a group code,
 * and can switch back to the default server. A public entry point checks the network and group
 * code, then loads the enterprise list, which updates the session's default server id. It resolves
 * the target server, points both HTTP services at it and builds a LoginPrepareBO. It then requests
 * the trial-center login and stores the result in the UserSession singleton, which every step
 * reads from or writes to. Each error after the network check restores the default host before the
 * caller's error action runs.
 */
package cn.nordalix.combine.biz.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.base3.BaseActivity
import app.db.UserDatabase
import app.exception.BizExceptions
import logging.Logger
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.LoginPrepareBO
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.entity.biz.TrialCenterUserInfo
import cn.nordalix.brirevio.helper.ServerInfoHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.response.TrialCenterLoginInfoResponse
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

object TrialCenterUserHelper {

    // The group code is either "<enterpriseId><separator><serverId>" or a bare server id
    private fun findServerPair(host: String, servers: List<ServerInfo>): Pair<ServerInfo?, String?> {
        val parts = host.split(CombineNameHelper.getSeparator())
        var enterpriseId = host
        return if (1 < parts.size) {
            enterpriseId = parts[0]
            val serverId = parts[1]
            val match = servers.firstOrNull { it.id == serverId }
            Pair(match, enterpriseId)
        } else {
            val match = servers.find { it.id == host }
            if (match != null) {
                enterpriseId = ""
            }
            Pair(match, enterpriseId)
        }
    }

    private fun saveTrialCenterUserInfo(oldHost:String,oldId:String,trialInfo:LoginSuccessfulBO,
                                        realName: String?, company: String?,
                                        province: String, city: String, district: String, phone: String?){
        // originServerId and originServerHost hold the default server the user came from, while
        // serverId and serverHost hold the server the trial login targeted.
        UserSession.getInstance().setTrialCenterTempUserInfo(TrialCenterUserInfo().apply {
            this.serverId = trialInfo.serverId
            this.serverHost = trialInfo.serverHost
            this.originServerId = oldId
            this.originServerHost = oldHost
            this.realName = realName
            this.company = company
            this.province = province
            this.city = city
            this.district = district
            this.mobile = phone
        })
    }



    private fun finishWithResult(activity: Activity) {
        activity.setResult(14)
        activity.finish()
    }

    private fun handleLoginSuccess(activity:Activity,trialInfo:LoginSuccessfulBO){
        UserSession.getInstance().saveLoginInfo(trialInfo)
        UserDatabase.getInstance().switchUser(UserSession.getInstance().userId)
        // Relies on saveLoginInfo having just put the token into the session; the non-null
        // assertion throws if it did not.
        CommonBizHttpService.updateToken(UserSession.getInstance().token!!)
        Logger.log("调用刷新common http service token")
        LoadingDialogManager.getInstance().dismiss()
        // When the clock is off, the activity finishes only from the calibration dialog's
        // callback.
        if (ServerTimeHelper.isTimeDeviated()) {
            ServerTimeHelper.showTimeCalibrationDialog(activity) { _, _ ->
                finishWithResult(activity)
            }
        } else {
            finishWithResult(activity)
        }
    }


    private fun callEnterpriseAndLogin(succeedAction: (servers: List<ServerInfo>) -> Unit,errorAction:(message:String?)->Unit) {
        CommonBizHttpService.getInstance().getEnterpriseList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ servers ->
                selectDefaultServer(servers!!)
                succeedAction(servers)
            }) { e ->
                errorAction(e.message)
            }
    }

    /**
     * With no resolved server, the prepare object falls back to the session's default server id
     * and default host. Both must be non-null here, or the assertions throw. The resource URL and
     * version are set only when a server was resolved.
     */
    private fun createLoginPrepareBO(destinationServer:ServerInfo?,enterpriseId:String?): LoginPrepareBO{
        if (null != destinationServer) {
            return LoginPrepareBO("", "", destinationServer.id, destinationServer.host)
                .apply {
                    this.enterpriseId = enterpriseId ?: ""
                    this.enterpriseResUrl = ServerInfoHelper.getServerUrl(destinationServer)
                    this.enterpriseResVer = ServerInfoHelper.getServerVersion(destinationServer)
                    this.useServerId = true
                }
        } else {
            return LoginPrepareBO("", "", UserSession.getInstance().defaultServerId!!, UserSession.getDefaultHost()!!)
                .apply {
                    this.enterpriseId = enterpriseId ?: ""
                    this.useServerId = true
                }
        }
    }

    private fun switchServerHostTo(context: Context,destinationHost:String){
        CommonBizHttpService.init(destinationHost)
        CombineHttpService.initialize(destinationHost, context)
        Logger.debug("切换服务器到：" + destinationHost)
    }

    private fun doChangeEnterprise(activity: Activity, groupCode: String?,
                                 successCallback: (result: LoginPrepareBO) -> Unit,
                                 errorCallback: (e: BizException) -> Unit){
        // Without a network connection, only the dialog is shown and neither callback is invoked.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
        } else if (TextUtils.isEmpty(groupCode)) {
            errorCallback(
                BizExceptions.wrapException(
                Throwable(activity.resources.getString(R.string.combine_trial_center_group_code_failure)),
                null
            ))
        } else {
            callEnterpriseAndLogin({ servers ->
                val (destinationServer, enterpriseId) = findServerPair(groupCode!!, servers)
                // The HTTP services change host only when a matching server was found; otherwise
                // they stay on the current host.
                if (null != destinationServer) {
                    switchServerHostTo(activity,destinationServer.host)
                }
                val result = createLoginPrepareBO(destinationServer, enterpriseId)
                successCallback(result)
            },{ message: String? ->
                errorCallback(BizExceptions.createException(message, null))
            })
        }
    }

    /**
     * Leaves the stored default server id unchanged when no server in the list has the default
     * host.
     */
    private fun selectDefaultServer(servers: List<ServerInfo>) {
        val defaultHost = UserSession.getDefaultHost()
        val destinationServer = servers.firstOrNull { it.host == defaultHost }
        if (destinationServer != null) {
            UserSession.getInstance().defaultServerId = destinationServer.id
        }
    }

    /**
     * Copies server and enterprise fields from the prepare object, so the saved login reflects the
     * resolved target server and not the server the request went through.
     */
    private fun createLoginSuccessfulBO(user:User,token:String,loginPrepareBO: LoginPrepareBO):LoginSuccessfulBO{
        return LoginSuccessfulBO().apply {
            this.user = user
            this.token = token
            this.serverId = loginPrepareBO.serverId
            this.serverHost = loginPrepareBO.serverHost
            this.enterpriseId = loginPrepareBO.enterpriseId
            this.enterpriseResVer = loginPrepareBO.enterpriseResVer
            this.enterpriseResUrl = loginPrepareBO.enterpriseResUrl
            this.useServerId = loginPrepareBO.useServerId
        }
    }

    private fun loginTrialCenterAccount(
        activity: BaseActivity,
        id:Long,
        defaultHost:String,
        defaultServerId:String,
        tempToken: String,
        bo: LoginPrepareBO,
        realName:String?,
        company:String?,
        province: String,
        city: String,
        district: String,
        mobile:String?,
        successAction:()->Unit,
        errorAction:(e:BizException)->Unit){
        // Sends the default server id rather than the prepare object's server id. The request runs
        // on the IO scheduler and the result is delivered on the main thread. bindToLifecycle ties
        // the subscription to the activity's lifecycle.
        CombineHttpService.getService(activity).getTrialCenterLogin(id, defaultServerId, null,
            tempToken, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe({ response: TrialCenterLoginInfoResponse ->
                val trialInfo = createLoginSuccessfulBO(response.user,response.token,bo)
                // The default host and server id captured by the caller are stored as the origin,
                // so the session can tell where the user was before the switch.
                saveTrialCenterUserInfo(defaultHost,defaultServerId,trialInfo,
                    realName,company,province,city,district,mobile)
                handleLoginSuccess(activity,trialInfo)
                successAction()
            }) { throwable: Throwable ->
                throwable.printStackTrace()
                // The error is wrapped with the fixed code "A24" before being passed to the
                // caller's error action.
                errorAction(BizExceptions.wrapException(throwable, "A24"))

            }
    }

    /**
     * Entry point for the switch. Success runs the caller's successAction after the session is
     * saved and the finish or dialog step has been set up.
     */
    fun changeToTrialCenterAccount(
        activity: BaseActivity,
        trialCenterId:Long,
        host:String?,
        tempToken: String,
        realName:String?,
        company:String?,
        province: String,
        city: String,
        district: String,
        mobile:String?,
        successAction:()->Unit,
        errorAction:(BizException)->Unit
    ){
        // Captured before any host switch, so the error path can restore it after
        // doChangeEnterprise has pointed the services elsewhere.
        val defaultHost = UserSession.getDefaultHost()
        val defaultErrorAction = { e: BizException ->
            switchServerHostTo(activity,defaultHost)
            errorAction(e)
        }
        doChangeEnterprise(activity,host,
            successCallback = { loginPrepareBO: LoginPrepareBO ->
                val defaultServerId = UserSession.getInstance().defaultServerId
                loginTrialCenterAccount(
                    activity = activity,
                    id = trialCenterId,
                    defaultHost = defaultHost,
                    defaultServerId = defaultServerId!!,
                    tempToken = tempToken,
                    bo = loginPrepareBO,
                    realName = realName,
                    company = company,
                    province = province,
                    city = city,
                    district = district,
                    mobile = mobile,
                    successAction = successAction,
                    errorAction = defaultErrorAction
                )
            },
            defaultErrorAction)
    }

    /**
     * Reinitialises both HTTP services with the session's default host, for use after the
     * trial-center session ends.
     */
    fun switchToDefaultServer(context:Context){
        switchServerHostTo(context,UserSession.getDefaultHost())
    }
}
