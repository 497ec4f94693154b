/*
 * Sends one update request with an id, an operation type and optional inspection ids. It publishes
 * the outcome and a loading flag as LiveData and reports the result with a toast. The flag is
 * raised before the call and cleared in doFinally on success, error or disposal.
 */
package cn.nordalix.combine.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils

class UpdateRequestViewModel : ViewModel() {
    private val requestResult = MutableLiveData<Any>()
    private val loadingState = MutableLiveData<Boolean>()

    fun getRequestResult(): MutableLiveData<Any> {
        return requestResult
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun updateRequest(activity: BaseActivity, id: Long, operateType: Int, inspectIds: List<Long>?) {
        // Offline, only the no-network dialog is shown, and neither LiveData changes.
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingState.value = true
            CombineHttpService.getService(activity.applicationContext).applyUpdateRequest(id,
                operateType,
                inspectIds,
                Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingState.value = false }
                .subscribe({
                    requestResult.value = it.request
                    ToastUtils.showToast(activity, it.msg)
                }, {
                    it.printStackTrace()
                    // Null is published on failure so observers still learn that the request
                    // ended.
                    requestResult.value = null
                    val e = BizExceptions.wrapException(it, "A15")
                    // Shows the wrapped exception's hint when it has one, else the generic failure
                    // string.
                    if (TextUtils.isEmpty(e.hintMsg)) {
                        ToastUtils.showToast(activity, R.string.do_unsuccessfully)
                    } else {
                        ToastUtils.showToast(activity, e.hintMsg)
                    }
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }
}
