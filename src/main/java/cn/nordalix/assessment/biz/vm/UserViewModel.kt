/*
 * Fetches the repairer list for a task round and area from the server and saves it through
 * UserService, while a private flag tracks loading. When the device is offline the call does
 * nothing. On failure it shows an error dialog whose positive button repeats the request with the
 * same arguments. Subscriptions are collected so that onCleared can dispose of them when the
 * ViewModel goes away.
 */
package cn.nordalix.assessment.biz.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.util.common.NetworkUtil
import app.assessment.util.AssessmentConfig
import callback.DialogCallback
import app.exception.BizExceptions
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import com.alibaba.android.arouter.launcher.ARouter

class UserViewModel : ViewModel() {

    private val userService: UserService =
        ARouter.getInstance().navigation(UserService::class.java)

    /**
     * Raised before each request and lowered in doFinally; it is not exposed to callers.
     */
    private val loading = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    fun loadUserList(
        activity: Activity,
        taskProjectId: Long,
        taskUuid: String,
        round: Int,
        areaId: Long?
    ) {
        // No network means no request, no loading change and no dialog.
        if (!NetworkUtil.isNetworkConnected(activity)) return
        loading.postValue(true)
        // The request runs on the IO scheduler passed in; areaId may be null.
        AssessmentHttpService.getInstance().requestRepairer(
            AssessmentConfig.getSessionTimeout(),
            AssessmentConfig.getStartTime(),
            AssessmentConfig.getEndTime(),
            taskProjectId,
            taskUuid,
            round,
            areaId,
            Schedulers.io()
        ).doFinally { loading.postValue(false) }
            .subscribe(
                { users ->
                    userService.saveUsers(users)
                },
                { throwable ->
                    throwable.printStackTrace()
                    // Wraps any throwable into a BizException with a fixed code for the dialog.
                    val bizException = BizExceptions.wrapException(throwable, "C11")
                    // Error dialog offering to retry the request
                    BizExceptions.showExceptionDialog(
                        activity, bizException, true, false,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // A retry starts a fresh request, which is added to the same
                                // disposables.
                                loadUserList(activity, taskProjectId, taskUuid, round, areaId)
                            }
                        })
                }
            ).also { disposables.add(it) }
    }

    override fun onCleared() {
        // Disposes of every pending request, so no save or dialog follows after the ViewModel is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
