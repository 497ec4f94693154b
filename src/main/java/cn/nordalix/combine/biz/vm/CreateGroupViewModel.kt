/*
 * Runs three server requests for group creation, each only when the device reports a network
 * connection, with results handled on the Android main thread. getRegionList and createGroup both
 * drive the shared loading flag: it is set true before the request and set false in doFinally.
 * getRegionList also publishes its result through regionList. On failure, each method shows an
 * exception dialog whose positive button calls the same method again with the same arguments,
 * while the negative button only dismisses. createTemplateProject reports its outcome through
 * callbacks and leaves loading untouched.
 */
package cn.nordalix.combine.biz.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import callback.DialogCallback

@SuppressLint("CheckResult")
class CreateGroupViewModel : ViewModel() {

    /**
     * True while a getRegionList or createGroup request is in flight; cleared on both success and
     * error.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the last fetched list, or null when the request was skipped because the device was
     * offline.
     */
    val regionList = MutableLiveData<List<AreaRegion>?>()

    fun getRegionList(activity: Activity, fatherKey: Int?) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            // A null fatherKey is sent as 0.
            CommonBizHttpService.getInstance().getRegionList(fatherKey ?: 0)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loading.value = false
                }
                .subscribe({
                    regionList.value = it
                }) {
                    it.printStackTrace()
                    BizExceptions.showExceptionDialog(activity, BizExceptions.wrapException(it, "C37"), true,
                        false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // Retrying starts a fresh request, so loading goes true again and
                                // a further failure shows another dialog.
                                getRegionList(activity, fatherKey)
                            }
                        })
                }
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            // Clears any earlier list so observers see the offline case as null.
            regionList.value = null
        }
    }

    fun createGroup(activity: Activity, groupName: String, regionStrList: List<String>, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            CommonBizHttpService.getInstance()
                .createGroup(groupName, regionStrList.getOrNull(0), regionStrList.getOrNull(1),
                    regionStrList.getOrNull(2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loading.value = false
                }
                .subscribe({
                    // The callback runs only on success; errors go to the dialog instead.
                    callback.invoke()
                }) {
                    it.printStackTrace()
                    BizExceptions.showExceptionDialog(activity, BizExceptions.wrapException(it, "C38"), true,
                        false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                createGroup(activity, groupName, regionStrList, callback)
                            }
                        })
                }
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun createTemplateProject(activity: Activity, successCallback: () -> Unit, errorCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // No loading toggle here, so callers learn of completion only through successCallback
            // or errorCallback.
            CommonBizHttpService.getInstance().createTemplateProjects().observeOn(AndroidSchedulers.mainThread()).subscribe({
                successCallback.invoke()
            }) {
                it.printStackTrace()
                // errorCallback runs before the dialog, and again on every retry that fails.
                errorCallback.invoke()
                BizExceptions.showExceptionDialog(activity, BizExceptions.wrapException(it, "C39"), true,
                    false, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            createTemplateProject(activity, successCallback, errorCallback)
                        }
                    })
            }
        } else {
            // The offline path also reports through errorCallback, so callers get a failure signal
            // without any request being made.
            errorCallback()
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

}
