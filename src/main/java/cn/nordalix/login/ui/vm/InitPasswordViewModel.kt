/*
 * Submits a new password together with a temporary token through the shared HTTP service and hands
 * the resulting login response to an optional listener on the main thread. Failures never reach
 * the listener: they are wrapped with a fixed code and shown in a cancelable dialog whose positive
 * button reruns the same request. Every subscription sits in one container that is cleared with
 * the view model.
 */
package cn.nordalix.login.ui.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.entity.response.LoginResponse
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import callback.DialogCallback
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class InitPasswordViewModel : ViewModel() {

    /**
     * Holds each request subscription, retries included, so clearing it stops callbacks to a
     * listener or activity that is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes pending requests but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

    fun applyInitPassword(
        activity: Activity,
        tempToken: String,
        newPassword: String,
        listener: InitPasswordListener?
    ) {
        // Only a success reaches the listener, and a failure is handled entirely by the dialog
        // below.
        disposables.add(CommonBizHttpService.getOrCreateInstance()
            .initPassword(tempToken, newPassword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loginResponse ->
                    listener?.onSuccess(loginResponse)
                },
                { throwable ->
                    if (activity.isFinishing || activity.isDestroyed) return@subscribe
                    // Errors that arrive after the activity is finishing or destroyed are dropped
                    // before this point, so no dialog is attached to a dead window.
                    val exception = BizExceptions.wrapException(throwable, "C64")
                    BizExceptions.showDialogCancelable(activity, exception, false, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // A retry adds a new subscription to the same container, with no
                            // limit, so each failure can raise the dialog again.
                            applyInitPassword(activity, tempToken, newPassword, listener)
                            dialog.dismiss()
                        }

                    })
                }
            ))
    }

    interface InitPasswordListener {
        fun onSuccess(loginResponse: LoginResponse)
    }
}
