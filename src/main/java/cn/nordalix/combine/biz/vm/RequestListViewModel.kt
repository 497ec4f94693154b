/*
 * Fetches pending join requests and posts them to requestList, setting loading around the request.
 * Failures are wrapped with code "A14" and shown in a dialog whose positive button retries the
 * whole load.
 */
package cn.nordalix.combine.biz.vm

import cn.nordalix.brirevio.entity.biz.JoinRequest
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RequestListViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val requestList = MutableLiveData<List<JoinRequest>>()

    fun loadRequestList(activity: BaseActivity) {
        // When offline, only the no-network dialog appears, and loading is never set to true on
        // this path.
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.postValue(true)
            val single = CombineHttpService.getService(activity.applicationContext).applyRequestList(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loading.postValue(false) }
            single.subscribe({
                requestList.postValue(it)
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "A14")
                BizExceptions.showExceptionDialog(activity, bizException, true, true, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        // Retries by calling this method again, which rechecks the network and can
                        // show a new dialog if the retry also fails.
                        loadRequestList(activity)
                    }
                })
            })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }
}
