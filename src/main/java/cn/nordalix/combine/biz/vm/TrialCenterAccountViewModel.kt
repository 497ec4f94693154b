/*
 * Holds the state and network calls behind a trial-center account application screen, exposing
 * loading and region data as LiveData for the UI to observe. applyTrialUser posts the application
 * on an IO scheduler, then hands the returned scenario id and temporary token to
 * changeToTrialCenterAccount, which delegates the account switch to TrialCenterUserHelper and
 * clears loading when that finishes. getRegionList fills regionList for region pickers, and
 * sendVerifyCode runs a Geetest captcha flow before an SMS code is sent. Failures show an
 * exception dialog whose positive button, in the two request methods, re-runs the same call with
 * the same arguments.
 */
package cn.nordalix.combine.biz.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import app.captcha.GeetestCaptchaHelper
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.TrialCenterUserHelper
import cn.nordalix.combine.entity.param.TrialCenterUserParam
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import io.reactivex.schedulers.Schedulers
import app.name.UserSession

class TrialCenterAccountViewModel : ViewModel() {

    /**
     * Set true when a request starts; cleared by doFinally for regions, and for applications by
     * the error branch or by the helper callbacks in changeToTrialCenterAccount.
     */
    val loading = MutableLiveData<Boolean>()
    val applyState = MutableLiveData<Boolean>()
    /**
     * Receives the fetched list, or null when there is no network, so observers can tell an
     * offline attempt from a loaded result.
     */
    val regionList = MutableLiveData<List<AreaRegion>?>()

    fun applyTrialUser(
            activity: BaseActivity,
            province: String,
            city: String,
            district: String,
            userGroup: String?,
            scenes: List<String>?,
            company: String,
            realName: String,
            mobile: String,
            captcha: String?,
            trailCenterId: Long,
            groupCode: String?
    ) {
        // Returns before loading is raised, so an offline attempt leaves the loading state
        // untouched.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        loading.value = true
        // The app name is read from resources and slotted between realName and mobile; groupCode
        // is not sent here but is carried on to the account switch.
        val applyTrialUserParam = TrialCenterUserParam(
                province, city, district, company, realName,
                activity.getString(R.string.app_name),
                mobile, captcha, userGroup, scenes, trailCenterId
        )

        // The call is subscribed on the IO scheduler passed in and observed on the main thread,
        // which setting LiveData values requires.
        CombineHttpService.getService(activity)
                .applyTrialCenterUser(Schedulers.io(), applyTrialUserParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            changeToTrialCenterAccount(
                                    activity,
                                    response.trial_scenario_id,
                                    groupCode,
                                    response.temp_token,
                                    realName, company, province, city, district, mobile
                            )
                        },
                        { e ->
                            e.printStackTrace()
                            // The error is wrapped with the code "A36" so the dialog can show it
                            // as a business exception.
                            val bizException = BizExceptions.wrapException(e, "A36")
                            BizExceptions.showExceptionDialog(
                                    activity, bizException, true, false, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    // Retry repeats the whole method, including the network check
                                    // and the new loading state, with the original arguments.
                                    applyTrialUser(
                                            activity, province, city, district, userGroup,
                                            scenes, company, realName, mobile, captcha,
                                            trailCenterId, groupCode)
                                }
                            }
                            )
                            // Cleared after the dialog is shown; a retry raises it again.
                            loading.value = false
                        }
                )
    }

    fun getRegionList(activity: Activity, fatherKey: Int?) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            regionList.value = null
            return
        }
        loading.value = true
        // A null fatherKey is sent as 0, so getRegionList(activity, null) requests key 0.
        CommonBizHttpService.getInstance()
                .getRegionList((fatherKey ?: 0))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false }
                .subscribe(
                        { result ->
                            regionList.value = result
                        },
                        { e ->
                            e.printStackTrace()
                            // Wrapped with the code "C37" before the dialog is shown.
                            val bizException = BizExceptions.wrapException(e, "C37")
                            BizExceptions.showExceptionDialog(
                                    activity, bizException, true, false, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    // Retry calls this method again with the same fatherKey,
                                    // including the network check.
                                    getRegionList(activity, fatherKey)
                                }
                            }
                            )
                        }
                )
    }

    fun sendVerifyCode(context: Context, mobile: String,
                       geetestCaptchaHelper: GeetestCaptchaHelper?,
                       successCallback: (() -> Unit), errorCallback: (() -> Unit)?) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context)
        } else {
            // Both captcha URLs are built from the session's default host, so they follow
            // whichever host is current.
            val host = UserSession.getDefaultHost()
            val params = HashMap<String, String>()
            params["mobile"] = mobile

            // With a null helper nothing starts and neither callback is invoked.
            geetestCaptchaHelper?.startCaptcha("$host/uc/user/verify_code_register/",
                    "$host/uc/register/send_sms_captcha_gt/", params, object : GeetestCaptchaHelper.ResultListener {
                override fun onSuccess(message: String) {
                    successCallback()
                }

                override fun onError(message: String?) {
                    // A null or empty message shows no toast, but errorCallback still runs.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(context, message)
                    }
                    errorCallback?.invoke()
                }
            })
        }
    }

    private fun changeToTrialCenterAccount(activity: BaseActivity, trialCenterId: Long, groupCode: String?,
                                           tempToken: String?, realName: String,
                                           company: String, province: String, city: String,
                                           district: String, mobile: String) {
        // A missing temporary token is passed as an empty string, since the helper takes a
        // non-null value.
        TrialCenterUserHelper.changeToTrialCenterAccount(activity, trialCenterId, groupCode, tempToken ?: "",
                realName, company, province, city, district, mobile,
                {
                    // Success path of the switch; this is where the loading raised by
                    // applyTrialUser ends.
                    loading.value = false
                },
                { e ->
                    e?.let {
                        // Both buttons only dismiss the dialog, so a failed switch offers no retry
                        // here.
                        BizExceptions.showExceptionDialog(activity, it, true, false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }
                        })
                        // Loading is cleared here only when an exception object was delivered.
                        loading.value = false
                    }
                }
        )

    }

}
