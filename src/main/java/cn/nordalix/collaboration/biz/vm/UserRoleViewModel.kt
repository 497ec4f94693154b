/*
 * Loads the users' roles in a project once and keeps them in `userRoleList`. `userRoleLoadedState`
 * tells observers the list is ready, and `loadingState` covers the network request. A non-empty
 * cached list skips the request entirely. A failure shows a dialog whose positive button retries
 * the load.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.entity.biz.UserRoleInProject
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import callback.DialogCallback

class UserRoleViewModel : ViewModel() {

    /**
     * An empty list counts as not loaded, so if the server returns no roles, the next call
     * requests them again.
     */
    var userRoleList: List<UserRoleInProject> = listOf()
    val userRoleLoadedState = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<Boolean>()

    fun loadUserRoleList(activity: BaseActivity, projectId: Long) {
        // The cached path posts true even when there is no network.
        if (userRoleList.isNotEmpty()) {
            userRoleLoadedState.postValue(true)
            return
        }

        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        loadingState.postValue(true)
        // Lifecycle binding is applied before `observeOn`, and `doFinally` clears the loading flag
        // on success, error or disposal.
        CommonBizHttpService.getInstance().getUserRolesInProject(projectId, Schedulers.io())
            .compose(activity.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingState.postValue(false) }
            .subscribe({
                userRoleList = it
                userRoleLoadedState.postValue(true)
            }, {
                it.printStackTrace()

                val bizException = BizExceptions.wrapException(it, "C31")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object :
                    DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        // Retrying repeats the cache check and the network check before requesting
                        // again.
                        loadUserRoleList(activity, projectId)
                    }
                })
            })
    }
}
