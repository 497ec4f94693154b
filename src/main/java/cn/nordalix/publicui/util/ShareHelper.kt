/*
 * Runs a caller-supplied function that produces an image file path on the io scheduler while a
 * loading dialog is shown. Then, on the main thread, it either passes the path to a WeChatShare
 * call or saves it to the photo album. The two share entry points differ only in the action they
 * give prepareAndShareImage, and saveImageToAlbum repeats the same chain with a Boolean result.
 * Failures end in a toast instead of reaching the caller.
 */
package cn.nordalix.publicui.util

import app.base3.BaseActivity
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import share.WeChatShare

object ShareHelper {

    private fun prepareAndShareImage(
        activity: BaseActivity,
        prepareImageFileAction: () -> String,
        afterPrepareAction: (String) -> Unit) {
        LoadingDialogManager.getInstance().showLoading(activity)
        Single
                .create(SingleOnSubscribe<String> { emitter ->
                    val filePath = prepareImageFileAction()
                    emitter.onSuccess(filePath)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<String>())
                .doFinally({
                    // Runs after success, error or disposal, so the dialog closes in each case.
                    LoadingDialogManager.getInstance().dismiss()
                })
                .subscribe({
                    afterPrepareAction(it)
                }, {
                    it.printStackTrace()
                    ToastUtils.showToast(activity, R.string.share_failed)
                })

    }

    fun prepareAndShareImageBySystem(activity: BaseActivity, prepareImageFileAction: () -> String) {
        // Passes only the activity and path, leaving the choice of target app to WeChatShare.
        prepareAndShareImage(activity, prepareImageFileAction) { filePath ->
            WeChatShare.shareImage(activity, filePath)
        }
    }

    fun prepareAndShareImageByWeChat(activity: BaseActivity, prepareImageFileAction: () -> String) {
        // Targets the WeChat package com.tencent.mm and its ShareImgUI screen directly.
        prepareAndShareImage(activity, prepareImageFileAction) { filePath ->
            WeChatShare.shareImage(activity, filePath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        }
    }

    /**
     * Both preparing and saving run on the io thread. A thrown exception or a false save
     * result reaches the save_failed toast.
     */
    fun saveImageToAlbum(activity: BaseActivity, prepareImageFileAction: () -> String) {
        LoadingDialogManager.getInstance().showLoading(activity)
        Single
                .create(SingleOnSubscribe<Boolean> { emitter ->
                    val filePath = prepareImageFileAction()
                    val result = MediaSaveHelper.savePhoto(activity, filePath, false)
                    emitter.onSuccess(result)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<Boolean>())
                .doFinally({
                    LoadingDialogManager.getInstance().dismiss()
                })
                .subscribe({
                    // Only a true savePhoto result gives the success toast.
                    if (it) {
                        ToastUtils.showToast(activity, R.string.photo_save_successfully_and_path_is)
                    } else {
                        ToastUtils.showToast(activity, R.string.save_failed)
                    }
                }, {
                    it.printStackTrace()
                    ToastUtils.showToast(activity, R.string.save_failed)

                })
    }
}
