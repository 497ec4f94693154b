/*
 * Reports an image save to the user. A loading dialog appears on subscribe; then the first emitted
 * value shows a success toast, or an error shows a failure toast, and either path dismisses the
 * dialog. The emitted Boolean is never inspected, and onComplete does nothing.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.content.Context
import cn.nordalix.prirerio.R
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SaveImageObserver(private val context: Context) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {
        LoadingDialogManager.getInstance().showLoading(context)
    }

    override fun onNext(t: Boolean) {
        onSaveSuccess(t)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        ToastUtils.showToast(context, R.string.save_failed)
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onComplete() {}
    private fun onSaveSuccess(t: Boolean) {
        ToastUtils.showToast(context, R.string.photo_save_successfully_and_path_is)
        LoadingDialogManager.getInstance().dismiss()
    }

}
