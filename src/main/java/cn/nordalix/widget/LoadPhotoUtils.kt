/*
 * Shows a photo thumbnail in an ImageView: an existing local thumbnail file comes first, then the
 * remote thumbnail URL, then a placeholder. When a save path is given, the URL is passed to
 * ImageLoader.saveImage on an IO thread, and the file path it returns is loaded on the main
 * thread.
 */
package cn.nordalix.widget

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.util.common.FileUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LoadPhotoUtils {

    fun loadPhoto(context: Context, mediaInfo: PhotoInfo, imageView: ImageView, savePhotoListener: SavePhotoListener?, loadAsFilePath: String) {
        // Branch order sets priority: if the local file exists, it is shown even when a URL is
        // also set.
        when {
            FileUtil.isExistingFile(mediaInfo.thumbnailPath) -> ImageLoader.loadLocalFile(context, mediaInfo.thumbnailPath!!, imageView)
            !TextUtils.isEmpty(mediaInfo.thumbnailUrl) -> {
                // A non-empty loadAsFilePath switches from direct URL loading to saving the image
                // first and then showing the saved file.
                if (!TextUtils.isEmpty(loadAsFilePath)) {
                    loadPhotoAsFile(context, mediaInfo.thumbnailUrl!!, loadAsFilePath, imageView, savePhotoListener)
                } else {
                    ImageLoader.loadUrl(context, mediaInfo.thumbnailUrl!!, imageView)
                }
            }
            else -> ImageLoader.loadPlaceholder(context, imageView)
        }
    }

    private fun loadPhotoAsFile(context: Context, url: String, path: String, imageView: ImageView, savePhotoListener: LoadPhotoUtils.SavePhotoListener?) {
        // Any exception thrown by saveImage inside create reaches the error callback, which shows
        // the placeholder.
        Observable.create<Any> { emitter ->
            downloadPhotoFile(context, url, path, emitter)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The emitted value is cast to PhotoInfo, and its path is the local file that
                    // gets shown.
                    ImageLoader.loadLocalFile(context, (it as PhotoInfo).path!!, imageView)
                },
                        { ImageLoader.loadPlaceholder(context, imageView) }
                )
    }

    private fun downloadPhotoFile(context: Context, url: String, path: String, emit: ObservableEmitter<Any>) {
        // Runs on the io scheduler because of subscribeOn, so saveImage executes off the main
        // thread.
        emit.onNext(ImageLoader.saveImage(context, url, path))
    }

    interface SavePhotoListener

}
