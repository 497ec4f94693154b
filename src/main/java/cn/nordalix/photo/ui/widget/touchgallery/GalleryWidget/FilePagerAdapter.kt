/*
 * Shows local photo files in a ViewPager, one inflated page per PhotoInfo, each with a touch image
 * view, a GPS/address label and a high-quality download button. Live pages are kept in
 * viewsByPosition from instantiateItem until destroyItem, so notifyDataSetChanged can rebind the
 * labels of the pages that still exist. The download button shows a loading dialog and runs
 * requestHighQualityPhoto on the io scheduler. Results come back on the main thread: success marks
 * the photo high quality, rebinds and reloads the image, while failure dismisses the dialog and
 * shows a toast.
 */
package cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.FileTouchImageView
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import app.base3.BaseActivity

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import cn.nordalix.photo.ui.widget.touchgallery.TouchView.OnFinishListener

import widget.dialog.LoadingDialogManager

/**
 * 复用外部存储路径的图片
 */
class FilePagerAdapter(
    context: Context,
    private val photos: List<PhotoInfo>,
    private val listener: OnFinishListener
) : GalleryPagerAdapter(context, photos) {
    /**
     * Maps an adapter position to its page root view, holding only pages between instantiateItem
     * and destroyItem.
     */
    private val viewsByPosition = SparseArray<View>()

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val info = photos[position]
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.photo_item_file_pager, null)
        val fileTouchView = layout.findViewById<View>(R.id.iv_filetouch) as FileTouchImageView
        fileTouchView.setUrl(info.path)
        bindItemView(layout, info)
        collection.addView(layout, 0)
        // Registered so that notifyDataSetChanged can find and rebind this page later.
        viewsByPosition.put(position, layout)
        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        (collection as ViewPager).removeView(view as View)
        // Dropping the entry keeps notifyDataSetChanged from rebinding views that have been
        // detached.
        viewsByPosition.remove(position)
    }

    override fun notifyDataSetChanged() {
        // Only live pages are visited: if pages 2, 3 and 4 exist, those three are rebound and the
        // rest are left alone.
        for (i in 0 until viewsByPosition.size()) {
            val key = viewsByPosition.keyAt(i)
            val view = viewsByPosition.get(key) as View
            // The key is a position into photos, so the list must still have that index when this
            // runs.
            val data = photos[key]
            bindItemView(view, data)
        }
        super.notifyDataSetChanged()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The base call has already reset the zoom on the container's previous touchImageView, so
        // this page's image view is assigned only afterwards. The assignment runs even on repeated
        // calls for the same position.
        val fileTouchView = (obj as View).findViewById<View>(R.id.iv_filetouch) as FileTouchImageView
        (container as GalleryViewPager).touchImageView = fileTouchView.imageView
    }

    /**
     * Called both on creation and on every notifyDataSetChanged, so each branch sets visibility
     * explicitly to undo an earlier binding.
     */
    private fun bindItemView(itemView: View, data: PhotoInfo) {
        val tvGps = itemView.findViewById<View>(R.id.tv_gps) as TextView
        val photoView = itemView.findViewById<View>(R.id.iv_filetouch) as FileTouchImageView
        val tvDownloadHighQualityPhoto = itemView.findViewById<TextView>(R.id.tv_download_high_quality_photo)
        if (data.latitude != null && data.longitude != null) {
            tvGps.visibility = View.VISIBLE
            val gps = "${data.latitude},${data.longitude}"
            // With no address, the label shows the requesting text when the network is up, or the
            // raw pair offline, e.g. "31.2,121.5".
            if (TextUtils.isEmpty(data.address)) {
                tvGps.text = if (NetworkUtil.isNetworkConnected(context))
                    context.getText(R.string.photo_gps_in_requesting)
                else
                    gps
            } else {
                // With address "X" the label reads "X(31.2,121.5)".
                tvGps.text = if (!TextUtils.isEmpty(data.address))
                    "${data.address}($gps)"
                else
                    gps
                // consumes the click without further action
                tvGps.setOnClickListener { }
            }
        } else {
            tvGps.visibility = View.GONE
        }
        photoView.setListener(listener)
        // After a successful download isHighQuality becomes true, so the rebind hides this button.
        if(!data.isHighQuality && data.isExistHighQualityEdition) {
            tvDownloadHighQualityPhoto.visibility = View.VISIBLE
            tvDownloadHighQualityPhoto.setOnClickListener { downloadHighQualityPhoto(data, photoView) }
        } else {
            tvDownloadHighQualityPhoto.visibility = View.GONE
        }
    }

    private fun downloadHighQualityPhoto(data: PhotoInfo, photoView: FileTouchImageView) {
        // The dialog is dismissed on both the success path and the error path.
        LoadingDialogManager.getInstance().showLoadingResource(context, R.string.downloading, false)
        // requestHighQualityPhoto runs on an io thread because of subscribeOn; the cast requires
        // the context to be a BaseActivity so the chain follows its lifecycle.
        Completable.create { emitter ->
            requestHighQualityPhoto(data, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((context as BaseActivity).bindLifecycle())
            .subscribe(Action { onHighQualityDownloaded(data, photoView) }, Consumer { throwable ->
                throwable.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
                ToastUtils.showToast(context, R.string.download_failed)
            })
    }

    private fun requestHighQualityPhoto(data: PhotoInfo, emitter: CompletableEmitter) {
        // The local file name is the lookup key, sent as a one-element list and then used to read
        // the response map.
        val photoMd5 = FileUtil.getFileName(data.path)
        val observable = CommonBizHttpService.getInstance().getDownloadFileInfo(listOf(photoMd5), false, null)
        observable.subscribe(Consumer {
            // Only the first entry for the key is fetched. A missing key fails the download.
            val downloadUrls = it[photoMd5]
            if (downloadUrls == null) {
                // tryOnError does not throw when the emitter is already disposed.
                emitter.tryOnError(IllegalStateException("No download info for $photoMd5"))
            } else {
                // The local path and the first URL are handed to the downloader before completion
                // is signalled.
                ResourceDownloader.fetchDiskPath(data.path, downloadUrls[0])
                emitter.onComplete()
            }
        }, Consumer {
            // Request failures reach the error consumer in downloadHighQualityPhoto.
            emitter.onError(it)
        })
    }

    private fun onHighQualityDownloaded(data: PhotoInfo, photoView: FileTouchImageView) {
        // Set before the rebind so that bindItemView hides the download button.
        data.isHighQuality = true
        notifyDataSetChanged()
        // Reloads the image from the same path so the view shows the file now at that path.
        photoView.setUrl(data.path)
        LoadingDialogManager.getInstance().dismiss()
        ToastUtils.showToast(context, R.string.download_succeed)
    }
}
