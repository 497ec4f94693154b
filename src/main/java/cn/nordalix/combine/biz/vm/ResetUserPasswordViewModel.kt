/*
 * Sends a reset-password request for one user in a team and reports the outcome: successCallback
 * on success, a toast on failure.
 */
package cn.nordalix.combine.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.param.ResetUserPasswordParam
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetUserPasswordViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    fun resetUserPassword(activity: BaseActivity, teamId: Long, userId: Long, password: String, successCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // loading is raised only once the network check passes, and doFinally clears it after
            // either outcome.
            loading.postValue(true)
            val single = CombineHttpService.getService(activity).resetUserPassword(ResetUserPasswordParam(teamId, userId, password), Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loading.postValue(false) }
            single.subscribe({
                successCallback.invoke()
            }, {
                it.printStackTrace()
                // Code "A31" tags the wrapped error, and its hintMsg chooses the toast text.
                val bizException = BizExceptions.wrapException(it, "A31")
                // TextUtils.isEmpty treats null and "" alike, so a missing hint falls back to the
                // generic load_data_error string.
                if (TextUtils.isEmpty(bizException.hintMsg)) {
                    ToastUtils.showToast(activity, R.string.load_data_error)
                } else {
                    ToastUtils.showToast(activity, bizException.hintMsg)
                }
            })
        } else {
            // When offline, no request is sent and successCallback is not invoked.
            DialogUtils.showNoNetworkDialog(activity)
        }
    }
}
