/*
 * Shows a dialog with a download QR code. The dialog appears at once with an empty image, the
 * bitmap is generated on an io thread, and the result is set on the main thread. The ImageView is
 * held through a WeakReference, so a closed dialog's view can be collected before the bitmap
 * arrives. Errors are only printed.
 */
package cn.nordalix.widget.util

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import cn.nordalix.util.common.QrCodeUtils
import cn.nordalix.widget.R
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

object AppDownloadInfoHelper {

    fun showApplicationDownloadInfo(activity: Activity, downloadUrl: String?) {
        val dialogBuilder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.menu_app_download)
            setPositiveButton(R.string.back, null)
        }
        val viewDialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_app_download, null)
        val qrImageView = viewDialogLayout.findViewById<View>(R.id.iv_app_download_qr_code) as ImageView
        val imageViewRef = WeakReference(qrImageView)

        dialogBuilder.setView(viewDialogLayout)
        // Showing the dialog before the bitmap exists means it does not wait on QR generation.
        dialogBuilder.show()

        Single.create<Bitmap> { emitter -> createQrCodeBitmap(activity, downloadUrl, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { bitmap ->
                            val imageView = imageViewRef.get()
                            // A view that has already been collected is skipped, and the bitmap is
                            // dropped.
                            if (bitmap != null && imageView != null) {
                                imageView.setImageBitmap(bitmap)
                            }
                        },
                        { throwable -> throwable.printStackTrace() })
    }

    /**
     * This runs on the io scheduler; an exception thrown by createQrBitmap is routed by
     * Single.create to the error handler.
     */
    private fun createQrCodeBitmap(activity: Activity, downloadUrl: String?, emitter: SingleEmitter<Bitmap>) {
        val bitmap = QrCodeUtils.createQrBitmap(activity, downloadUrl)
        emitter.onSuccess(bitmap)
    }
}
