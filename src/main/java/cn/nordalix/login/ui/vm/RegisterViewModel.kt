/*
 * Backs a registration and code-based login screen, where each network method first checks
 * connectivity and shows a no-network dialog when offline. Each request is a CommonBizHttpService
 * stream observed on the main thread, and all but the template-project call toggle loadingLiveData
 * around it. Every subscription goes into disposables, which onCleared clears. Successful login or
 * account creation fills a LoginSuccessfulBO, persists it through saveLoginSession and only then
 * publishes the user to userLiveData. Failures are wrapped by BizExceptions with a per-call code
 * and shown as a dialog or handed to a caller's callback.
 */
package cn.nordalix.login.ui.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callback.DialogCallback
import app.captcha.GeetestCaptchaHelper
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.login.R
import cn.nordalix.login.ui.activity.LoginActivity
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import app.db.UserDatabase
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern
import logging.Logger
import app.name.UserSession

class RegisterViewModel : ViewModel() {
    /**
     * Set to true just before a request starts and reset to false in doFinally, so it drops on
     * both success and error.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val userLiveData: MutableLiveData<User?> = MutableLiveData()
    /**
     * Receives the fetched region list, or null when the device is offline.
     */
    val regionListLiveData: MutableLiveData<List<*>?> = MutableLiveData()
    /**
     * Clearing this in onCleared disposes every pending request, so results that arrive later
     * reach no callback or LiveData.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * On success the list goes straight to successCallback. On error the trace is only printed, so
     * the caller hears nothing. When offline, the callback is never invoked either.
     */
    fun getEnterpriseList(activity: Activity, successCallback: (enterpriseList: List<ServerInfo>) -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            val singleObservable = CommonBizHttpService.getOrCreateInstance().getEnterpriseList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                successCallback(it)
            }, {
                it.printStackTrace()
            }))
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun getRegionList(activity: Activity, fatherKey: Int?) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            // A null fatherKey is sent as 0.
            val singleObservable = CommonBizHttpService.getOrCreateInstance().getRegionList(fatherKey ?: 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                regionListLiveData.value = it
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C37")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                    override fun onNegativeClick(di: DialogInterface) {
                        di.dismiss()
                    }

                    override fun onPositiveClick(di: DialogInterface) {
                        // Retry calls this method again with the same arguments, which adds a new
                        // subscription to disposables.
                        getRegionList(activity, fatherKey)
                    }
                })
            }))
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            regionListLiveData.value = null
        }
    }

    /**
     * matches() needs the whole string to be exactly 11 digits: "13800000000" passes, while
     * "+8613800000000" and a 10-digit string fail. CASE_INSENSITIVE has no effect on digits.
     */
    fun isValidMobile(mobile: String): Boolean {
        return Pattern.compile("\\d{11}", Pattern.CASE_INSENSITIVE).matcher(mobile).matches()
    }

    fun isValidEmail(email: String): Boolean {
        return Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                .matcher(email).matches()
    }

    /**
     * True only when the whole argument is exactly six digits, e.g. "123456".
     */
    fun isValidCaptcha(mobile: String): Boolean {
        return Pattern.compile("\\d{6}", Pattern.CASE_INSENSITIVE).matcher(mobile).matches()
    }

    fun sendVerificationCode(context: Context,
                             host: String?,
                             mobile: String?,
                             email: String?,
                             captchaHelper: GeetestCaptchaHelper?,
                             successCallback: () -> Unit,
                             errorCallback: (() -> Unit)?) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // A null host falls back to UserSession's default host.
            val baseHost = host ?: UserSession.getDefaultHost()
            val params = HashMap<String, String>()
            // Only non-empty contacts are added, so params may hold mobile, email, both or
            // neither.
            if (!mobile.isNullOrEmpty()) {
                params["mobile"] = mobile
            }
            if (!email.isNullOrEmpty()) {
                params["email"] = email
            }
            // Both endpoints are built from baseHost, e.g. host "H" gives
            // "H/uc/user/verify_code_register/". When captchaHelper is null nothing is started and
            // neither callback runs.
            captchaHelper?.startCaptcha("$baseHost/uc/user/verify_code_register/", "$baseHost/uc/register/send_sms_captcha_gt/", params, object : GeetestCaptchaHelper.ResultListener {
                override fun onSuccess(flag: String) {
                    successCallback.invoke()
                }

                override fun onError(msg: String?) {
                    // An empty or null message shows no toast, but errorCallback still runs.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(context, msg)
                    }
                    errorCallback?.invoke()
                }
            })
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /**
     * Checks the SMS code for the mobile number and stores the returned token before calling back.
     */
    fun verifyCode(activity: Activity, mobile: String, captcha: String, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            val singleObservable = CommonBizHttpService.getOrCreateInstance().verifySmsCaptcha(mobile, captcha)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                val token = it.token
                // The token is handed to updateToken before callback runs, so whatever the
                // callback starts comes after the update.
                CommonBizHttpService.updateToken(token)
                callback.invoke()
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C35")
                // Server result 1012 makes the activity show a toast, start LoginActivity and
                // finish itself. Any other result, including a null wrapped exception, falls to
                // the dialog.
                if (bizException != null && bizException.serverResult == 1012) {
                    ToastUtils.showToast(activity, R.string.login_register_account_exist)
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                    activity.finish()
                } else {
                    // Both dialog buttons do nothing here, so unlike getRegionList there is no
                    // retry.
                    BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                        override fun onNegativeClick(di: DialogInterface) {}
                        override fun onPositiveClick(di: DialogInterface) {}
                    })
                }
            }))
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Failures go to errorCallback rather than a dialog, so the caller decides how to report them.
     */
    fun loginByVerification(activity: Activity, host: String?, enterpriseId: String?, mobile: String?, email: String?,
                            captcha: String, errorCallback: (BizException) -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            val singleObservable = CommonBizHttpService.getOrCreateInstance().loginBySms(enterpriseId, mobile, email, captcha)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                val loginSuccessfulBO = LoginSuccessfulBO()
                loginSuccessfulBO.user = it.user
                loginSuccessfulBO.token = it.token
                // The session records the chosen enterpriseId and host as given, so either may be
                // null.
                loginSuccessfulBO.useServerId = false
                loginSuccessfulBO.serverId = enterpriseId
                loginSuccessfulBO.serverHost = host
                saveLoginSession(loginSuccessfulBO)
                userLiveData.value = it.user
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C45")
                errorCallback(bizException)
            }))
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Unlike code login, the session here also stores the password, and the server fields are
     * fixed to "p1" and the default host.
     */
    fun createUserAccount(activity: Activity, user_name: String, real_name: String, password: String, email: String, mobile: String, captcha: String) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            val singleObservable = CommonBizHttpService.getOrCreateInstance().createAccount(user_name, real_name, password, email, mobile, captcha)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                val loginSuccessfulBO = LoginSuccessfulBO()
                loginSuccessfulBO.user = it.user_info
                loginSuccessfulBO.token = it.token
                loginSuccessfulBO.pwd = password
                loginSuccessfulBO.useServerId = false
                loginSuccessfulBO.serverId = "p1"
                loginSuccessfulBO.serverHost = UserSession.getDefaultHost()
                saveLoginSession(loginSuccessfulBO)
                userLiveData.value = it.user_info
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C36")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                    override fun onNegativeClick(di: DialogInterface) {}
                    override fun onPositiveClick(di: DialogInterface) {}
                })
            }))

        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun createUserAccountWithGroup(activity: Activity, user_name: String, real_name: String, password: String, mobile: String, captcha: String,
                                   group_name: String, regionStrList: List<String>) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingLiveData.value = true
            // Missing region levels are sent as null: a two-item list gives a null third value,
            // and an empty list gives three nulls.
            val singleObservable = CommonBizHttpService.getOrCreateInstance().createAccountWithGroup(activity, user_name, real_name, password, mobile, captcha,
                    group_name, regionStrList.getOrNull(0), regionStrList.getOrNull(1), regionStrList.getOrNull(2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingLiveData.value = false }
            disposables.add(singleObservable.subscribe({
                val loginSuccessfulBO = LoginSuccessfulBO()
                loginSuccessfulBO.user = it.user_info
                loginSuccessfulBO.token = it.token
                loginSuccessfulBO.pwd = password
                loginSuccessfulBO.useServerId = false
                loginSuccessfulBO.serverId = "p1"
                loginSuccessfulBO.serverHost = UserSession.getDefaultHost()
                saveLoginSession(loginSuccessfulBO)
                userLiveData.value = it.user_info
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C61")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                    override fun onNegativeClick(di: DialogInterface) {}
                    override fun onPositiveClick(di: DialogInterface) {}
                })
            }))
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Does not touch loadingLiveData, so any progress display is left to the caller.
     */
    fun createTemplateProject(activity: Activity, successCallback: () -> Unit, errorCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            val singleObservable = CommonBizHttpService.getOrCreateInstance().createTemplateProjects()
                    .observeOn(AndroidSchedulers.mainThread())
            disposables.add(singleObservable.subscribe({
                successCallback.invoke()
            }, {
                it.printStackTrace()
                // errorCallback runs before the error dialog, and again on every failed retry.
                errorCallback.invoke()
                val bizException = BizExceptions.wrapException(it, "C39")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                    override fun onNegativeClick(di: DialogInterface) {
                        di.dismiss()
                    }

                    override fun onPositiveClick(di: DialogInterface) {
                        // Retry passes the same callbacks along, so a later success still reaches
                        // successCallback.
                        createTemplateProject(activity, successCallback, errorCallback)
                    }
                })
            }))
        } else {
            // When offline, errorCallback runs before the dialog is shown.
            errorCallback.invoke()
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    // 0: none, 1: mobile only, 2: email only, 3: mobile and email
    fun getLoginMode(info: ServerInfo?): Int {
        if (info != null) {
            // Any null link in the options chain counts as disabled, so a ServerInfo whose options
            // are null yields 0, the same as a null info.
            val mobile = info.options?.login?.mobile?.enable ?: false
            val email = info.options?.login?.email?.enable ?: false
            // For example, mobile enabled and email disabled gives 1.
            return if (email) if (mobile) 3 else 2 else if (mobile) 1 else 0
        }
        return 0
    }

    companion object

    /**
     * The steps run in order. The session is saved first, then the user database and preferences
     * are switched to the user's id, which may be null if bo.user is null. The token is then read
     * back from UserSession, not from bo, so it is whatever saveLoginInfo stored. Finally any
     * loading dialog is dismissed.
     */
    private fun saveLoginSession(bo: LoginSuccessfulBO) {
        UserSession.getInstance().saveLoginInfo(bo)
        UserDatabase.getInstance().switchUser(bo.user?.id)
        PreferenceStore.getInstance().setCurrentUserId(bo.user?.id)
        val commonBizHttpService = CommonBizHttpService
        commonBizHttpService.updateToken(UserSession.getInstance().token)
        Logger.log("调用刷新common http service token")
        LoadingDialogManager.getInstance().dismiss()
    }
}
