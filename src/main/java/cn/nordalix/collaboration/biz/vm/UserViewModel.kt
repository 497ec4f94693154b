/*
 * Fetches a project's user list and passes it to `UserService.saveUsers`. No result is exposed:
 * `loadingState` is private and nothing else is posted. Without a network connection the method
 * returns silently, with no dialog. A request failure shows an error dialog whose positive button
 * calls `loadUserList` again.
 */
package cn.nordalix.collaboration.biz.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exception.BizExceptions
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.schedulers.Schedulers
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter

class UserViewModel : ViewModel() {

    /**
     * Unlike the lazy service in `UploadIssueGroupViewModel`, this is resolved through `ARouter`
     * as soon as the view model is constructed.
     */
    private val userService: UserService =
        ARouter.getInstance().navigation(UserService::class.java)
    private val loadingState = MutableLiveData<Boolean>()

    fun loadUserList(activity: Activity, projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return
        }

        loadingState.postValue(true)

        // The project id is sent as a string. No `observeOn` or lifecycle binding is applied here,
        // so the request is not disposed with the activity.
        CommonBizHttpService.getInstance().getUserList(projectId.toString(), Schedulers.io())
            .doFinally { loadingState.postValue(false) }
            .subscribe({ userList ->
                userService.saveUsers(userList)
            }, {
                it.printStackTrace()
                val bizException = BizExceptions.wrapException(it, "C11")
                BizExceptions.showExceptionDialog(activity, bizException, true, false, object :
                    DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        loadUserList(activity, projectId)
                    }
                })
            })
    }
}
