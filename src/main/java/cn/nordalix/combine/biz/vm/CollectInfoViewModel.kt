/*
 * Drives a customer-information collection screen: it loads the list of customer info, uploads the
 * filled-in answers and creates template projects through CommonBizHttpService. Load and upload
 * report back through LiveData flags the activity observes, while template creation reports back
 * through the caller's callbacks. The load and upload requests are bound to the activity's
 * lifecycle, and all results are observed on the main thread.
 */
package cn.nordalix.combine.biz.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.entity.biz.CustomerInfo
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import widget.dialog.DialogUtils
import callback.DialogCallback

class CollectInfoViewModel : ViewModel() {
    /**
     * Shared by loading and uploading: set true when a request starts and false in doFinally,
     * whether the request succeeds, fails or is disposed.
     */
    val loadingData = MutableLiveData<Boolean>()
    val loadSuccessData = MutableLiveData<Boolean>()
    val uploadSuccessData = MutableLiveData<Boolean>()

    /**
     * Holds the last loaded list; it stays null until a load succeeds and is not cleared when a
     * later load fails.
     */
    var customerInfoList: List<CustomerInfo>? = null

    fun loadCustomerInfoList(activity: BaseActivity) {
        loadingData.postValue(true)
        CommonBizHttpService.getInstance()
                .getCustomerInfoList()
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingData.postValue(false) }
                .subscribe({
                    customerInfoList = it
                    loadSuccessData.postValue(true)
                }, {
                    it.printStackTrace()
                    loadSuccessData.postValue(false)
                })
    }

    fun uploadCustomerInfoResult(activity: BaseActivity, resultMap: Map<String, Any?>) {
        // Offline, no request is made and no LiveData changes; only the no-network dialog is
        // shown.
        val isNetworkConnected = NetworkUtil.isNetworkConnected(activity)
        if (isNetworkConnected) {
            loadingData.postValue(true)
            CommonBizHttpService.getInstance()
                    .addCustomerInfo(resultMap)
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loadingData.postValue(false) }
                    .subscribe({
                        uploadSuccessData.postValue(true)
                    }, {
                        it.printStackTrace()
                        uploadSuccessData.postValue(false)
                    })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun createTemplateProject(activity: Activity, successCallback: () -> Unit,
                              errorCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Unlike the other two requests, this one is not composed with bindToLifecycle and
            // sets no loading flag.
            CommonBizHttpService.getInstance()
                    .createTemplateProjects()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        successCallback.invoke()
                    }, {
                        it.printStackTrace()
                        errorCallback.invoke()
                        // errorCallback runs before the dialog is shown; the positive button calls
                        // this method again with the same callbacks, so each failed attempt
                        // invokes errorCallback once more.
                        BizExceptions.showExceptionDialog(activity, BizExceptions.wrapException(it,
                                "C39"), true, false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            // Retries the request
                            override fun onPositiveClick(dialog: DialogInterface) {
                                createTemplateProject(activity, successCallback, errorCallback)
                            }
                        })
                    })
        } else {
            // Offline, the caller learns of the failure through errorCallback before the
            // no-network dialog is shown.
            errorCallback.invoke()
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

}
