/*
 * Builds ViewPager pages for PhotoInfo items. Photos get a zoomable image with an optional GPS
 * line and a high-quality download button, and other media types get a video player page.
 * instantiateItem inflates and binds each page and caches it by position, and destroyItem removes
 * it from the container and the cache. notifyDataSetChanged rebinds the cached pages before the
 * base refresh, and onPageDeselected uses the cache to reset zoom and pause playback on the page
 * being left.
 */
package cn.nordalix.photo.ui.widget.media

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
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.UrlTouchImageView
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.media.VideoPlayerView

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import app.base3.BaseActivity
import widget.dialog.LoadingDialogManager
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.OnFinishListener

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MediaPagerAdapter(context: Context, resources: List<PhotoInfo>, private val listener: OnFinishListener) : BasePhotoPagerAdapter(context, resources) {
    /**
     * The same list given to the base class, kept as PhotoInfo so items are read without casting.
     */
    private val photoInfos = resources
    /**
     * Holds only pages the pager has instantiated and not yet destroyed.
     */
    private val pageViews = SparseArray<View>()

    /**
     * 创建Item布局
     */
    private fun createItemView(photoInfo: PhotoInfo): View {
        // mediaType 0 is a photo; every other value gets the video layout.
        return if (photoInfo.mediaType == 0) {
            val view = LayoutInflater.from(getContext()).inflate(R.layout.photo_item_photo_pager, null)
            val touchImageView = view.findViewById<UrlTouchImageView>(R.id.iv_url_touch)
            // A local path wins over the URL; if both are empty the image view is left unset.
            when {
                !TextUtils.isEmpty(photoInfo.path) -> {
                    touchImageView.setFilePath(photoInfo.path)
                }
                !TextUtils.isEmpty(photoInfo.url) -> {
                    touchImageView.url = photoInfo.url
                }
            }
            view
        } else {
            val videoView = LayoutInflater.from(getContext()).inflate(R.layout.photo_item_video_pager, null)
            val videoPlayerView = videoView.findViewById<VideoPlayerView>(R.id.view_video_player)
            videoPlayerView.initByPhotoInfo(photoInfo)
            videoView
        }
    }

    /**
     * 下载高清照片
     */
    private fun downloadHighQualityPhoto(photoInfo: PhotoInfo, touchImageView: UrlTouchImageView) {
        // The chain below casts the context to BaseActivity to tie the subscription to its
        // lifecycle, so any other context type makes this throw.
        LoadingDialogManager.getInstance().showLoadingResource(getContext(), R.string.downloading, false)
        // The lookup key is the file name of the local path, and the loading dialog stays up until
        // one of the final callbacks dismisses it.
        Completable.create { emitter ->
            // 获取照片MD5
            val photoMd5 = FileUtil.getFileName(photoInfo.path)
            var fileNameMap = CommonBizHttpService.getInstance().getDownloadFileInfo(listOf(photoMd5), false, null)
            fileNameMap.subscribe(Consumer { map ->
                val pathList = map[photoMd5]
                if (pathList != null) {
                    // Only the first remote path in the list is fetched; a key absent from the map
                    // fails the download.
                    ResourceDownloader.fetchDiskPath(photoInfo.path, pathList[0])
                    emitter.onComplete()
                } else {
                    // tryOnError drops the error, rather than sending it to the global handler, if
                    // the downstream is already disposed.
                    emitter.tryOnError(IllegalStateException("no download path for $photoMd5"))
                }
            }, Consumer { t: Throwable ->
                emitter.onError(t)
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose((getContext() as BaseActivity).bindLifecycle()).subscribe(Action {
            // Runs on the main thread after the fetch completes, and the flag set here hides the
            // download button when the cached pages are rebound.
            photoInfo.isHighQuality = true
            notifyDataSetChanged()
            touchImageView.setFilePath(photoInfo.path!!)
            LoadingDialogManager.getInstance().dismiss()
            ToastUtils.showToast(getContext(), R.string.download_succeed)
        }, Consumer { t: Throwable ->
            t.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
            ToastUtils.showToast(getContext(), R.string.download_failed)
        })
    }

    /**
     * 绑定照片信息
     */
    private fun bindPhotoInfo(item: View, photoInfo: PhotoInfo) {
        val tvLocation = item.findViewById<TextView>(R.id.tv_gps)
        val touchImageView = item.findViewById<UrlTouchImageView>(R.id.iv_url_touch)
        val tvDownloadHighQualityPhoto = item.findViewById<TextView>(R.id.tv_download_high_quality_photo)
        //设置GPS定位
        if (photoInfo.latitude != null && photoInfo.longitude != null) {
            tvLocation.visibility = View.VISIBLE
            val latitude = photoInfo.latitude
            val longitude = photoInfo.longitude
            val locationStr = "$latitude,$longitude"
            when {
                // With no address, it shows a requesting placeholder when online and raw
                // coordinates when offline, e.g. latitude 31.2 and longitude 121.5 give
                // 31.2,121.5.
                TextUtils.isEmpty(photoInfo.address) -> {
                    if (NetworkUtil.isNetworkConnected(getContext())) {
                        tvLocation.text = getContext().getText(R.string.photo_gps_in_requesting)
                    } else {
                        tvLocation.text = locationStr
                    }
                }
                else -> {
                    //有地址描述时显示地址和坐标
                    tvLocation.text = if (!TextUtils.isEmpty(photoInfo.address)) photoInfo.address + "(" + locationStr + ")" else locationStr
                    tvLocation.setOnClickListener {
                        ViewClickInjector.viewOnClick(null, it)
                    }
                }
            }
        } else {
            tvLocation.visibility = View.GONE
        }
        touchImageView.setListener(listener)
        //显示高清下载按钮
        if (!photoInfo.isHighQuality && photoInfo.isExistHighQualityEdition) {
            tvDownloadHighQualityPhoto.visibility = View.VISIBLE
            tvDownloadHighQualityPhoto.setOnClickListener {
                ViewClickInjector.viewOnClick(null, it)
                //下载高清照片
                downloadHighQualityPhoto(photoInfo, touchImageView)
            }
        } else {
            tvDownloadHighQualityPhoto.visibility = View.GONE
        }

    }

    /**
     * 绑定视频信息
     */
    private fun bindVideoInfo(item: View, photoInfo: PhotoInfo) {
    }

    /**
     * 绑定数据
     */
    private fun bindItem(item: View, photoInfo: PhotoInfo) {
        if (photoInfo.mediaType == 0) {
            bindPhotoInfo(item, photoInfo)
        } else if (photoInfo.mediaType == 1) {
            bindVideoInfo(item, photoInfo)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        var view: View = obj as View
        (container as ViewPager).removeView(view)
        // Keeps the cache limited to live pages, so rebinding and deselecting touch only attached
        // views.
        pageViews.remove(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoInfo = photoInfos[position]
        val itemView = createItemView(photoInfo)
        bindItem(itemView, photoInfo)
        container.addView(itemView, 0)
        pageViews.put(position, itemView)
        return itemView
    }

    override fun notifyDataSetChanged() {
        // The PagerAdapter default getItemPosition keeps existing pages, so cached views are
        // rebound in place, with their position keys indexing photoInfos directly.
        for (i in 0 until pageViews.size()) {
            val key = pageViews.keyAt(i)
            val view = pageViews.get(key)
            val photoInfo = photoInfos[key]
            bindItem(view!!, photoInfo)
        }
        super.notifyDataSetChanged()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
    }

    /**
     * On the first selection the position is -1, so get returns null and nothing happens; each
     * lookup below is null-checked because a page holds only one of the two views.
     */
    override fun onPageDeselected(position: Int) {
        pageViews.get(position)?.let { rootView ->
            rootView.findViewById<UrlTouchImageView>(R.id.iv_url_touch)?.let {
                it.imageView?.resetScaleAndCenter()
            }
            rootView.findViewById<VideoPlayerView>(R.id.view_video_player)?.let {
                it.pausePlayback()
            }
        }
    }
}
