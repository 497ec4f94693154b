/*
 * Shows the cached photo and video list as a swipeable pager titled "n/total", where the user can
 * save the current item to the device gallery or delete it. onCreate reads the extras, loads the
 * list from the CameraHelper cache and builds the pager. A background chain then fills each item's
 * coordinates, address text, local high-quality flag and cloud high-quality flag, and refreshes
 * the adapter on the main thread. A delete rebuilds the pager from a shortened copy of the list.
 * Leaving returns the remaining list with result code 12 only when its size differs from the
 * loaded list.
 */
package cn.nordalix.photo.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.base3.BlackTitleActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.MediaSaveHelper
import cn.nordalix.huaweilocation.LocationHelper
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.http.PhotoHttpService
import cn.nordalix.photo.ui.widget.media.BasePhotoPagerAdapter
import cn.nordalix.photo.ui.widget.media.MediaPagerAdapter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.CameraHelper
import app.photo.binding.MediaGalleryBinding
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.OnFinishListener
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/activity/media_gallery")
class MediaGalleryActivity : BlackTitleActivity() {

    /**
     * List loaded at creation; onBackPressed compares the adapter's current size against it to
     * detect deletions.
     */
    private lateinit var originalPhotoInfoList: List<PhotoInfo>
    private var pagerAdapter: BasePhotoPagerAdapter? = null
    private var binding: MediaGalleryBinding? = null
    /**
     * Fallback address text, read in setupPager before loadPhotoData starts, so the address step
     * can use it when geocoding yields no area.
     */
    private lateinit var gpsFail: String
    /**
     * From the "is_can_delete" extra; onPrepareOptionsMenu uses it to show or hide the delete
     * action.
     */
    private var canDelete = false
    /**
     * Holds the metadata chain's subscription so onDestroy can dispose it; each setupPager call
     * replaces it.
     */
    private var disposable: Disposable? = null
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaGalleryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initExtras()
        initMediaInfo()
    }

    override fun onBackPressed() {
        // A size change means items were deleted. For example, 5 loaded and 1 deleted leaves 4,
        // which are returned under "media_info_array_list" with code 12.
        if (pagerAdapter != null && pagerAdapter!!.getResourceList().size != originalPhotoInfoList.size) {
            val intent = Intent()
            intent.putExtra("media_info_array_list", ArrayList(pagerAdapter!!.getResourceList()))
            setResult(12, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.photo_menu_media_grallery_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.action_delete)?.isVisible = canDelete
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                saveCurrentPhoto()
            }
            R.id.action_delete -> {
                confirmDelete()
            }
            // The toolbar up arrow goes through the same back logic, so deletions are reported
            // here too.
            android.R.id.home ->
                onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Dismissed here as well, in case a save's loading dialog is still showing when the
        // activity ends.
        LoadingDialogManager.getInstance().dismiss()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        super.onDestroy()
    }

    private fun initExtras() {
        canDelete = intent.getBooleanExtra("is_can_delete", false)
    }

    private fun initMediaInfo() {
        val position = intent.getIntExtra("POSITION", 0)
        originalPhotoInfoList = CameraHelper.loadInfoListFromCache()

        // With no items only a toast is shown and pagerAdapter stays null, so save and delete
        // return early and back falls through to the default.
        if (ListUtil.isEmpty(originalPhotoInfoList)) {
            ToastUtils.showToast(this, R.string.photo_hint_no_photo)
            return
        }

        updateTitle(position, originalPhotoInfoList.size)
        setupPager(originalPhotoInfoList, position)
    }

    private fun setupPager(photoInfoList: List<PhotoInfo>, position: Int) {
        // The pager's touch view calls this listener to close the whole activity.
        val mediaPagerAdapter = MediaPagerAdapter(this, photoInfoList, object : OnFinishListener {
            override fun onFinish() {
                finish()
            }
        })
        pagerAdapter = mediaPagerAdapter
        mediaPagerAdapter.setPageSelectedListener(object : BasePhotoPagerAdapter.OnPageSelectedListener {
            override fun onPageSelected(newPageIndex: Int) {
                // Uses the size of the list given to this call, so after a delete the title counts
                // the shortened list.
                updateTitle(newPageIndex, photoInfoList.size)
            }
        })
        // 设置缓存三个页面的内容
        binding?.vpMediaGallery?.offscreenPageLimit = 3
        binding?.vpMediaGallery?.adapter = pagerAdapter
        binding?.vpMediaGallery?.setCurrentItem(position)
        gpsFail = getString(R.string.photo_gps_request_fail)
        // Each setupPager call, including the one after a delete, starts a fresh metadata load for
        // its list.
        loadPhotoData(photoInfoList)
    }

    /**
     * 获取照片位置信息
     * 获取高清照片信息
     */
    private fun loadPhotoData(photoInfoList: List<PhotoInfo>) {
        // Only warns; the chain still runs, so lookups needing the network may leave fields unset.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showToast(this, R.string.photo_can_not_query_address_without_network)
        }

        // 获取 gps 信息
        val getPhotoExifObs = ObservableOnSubscribe<List<PhotoInfo>> { e ->
            for (mediaInfo in photoInfoList) {
                // 先获取本地照片的位置信息
                val latLng = SavePhotoHelper.getPhotoLatLng(mediaInfo.path)
                // Local EXIF coordinates win, and such items skip the remote lookup; getOrNull
                // tolerates arrays shorter than two.
                if (latLng != null) {
                    mediaInfo.latitude = latLng.getOrNull(0)
                    mediaInfo.longitude = latLng.getOrNull(1)
                    continue
                }
                var imageUrl: String? = null
                // URL choice order: the item's url, then a file-resource url found by passing the
                // path as md5, else the path itself.
                if (!TextUtils.isEmpty(mediaInfo.url)) {
                    imageUrl = mediaInfo.url
                } else if (!TextUtils.isEmpty(mediaInfo.path)) {
                    val fileResource = fileResourceService.getFileResourceByMd5(mediaInfo.path)
                    imageUrl = if (fileResource != null && !TextUtils.isEmpty(fileResource.url)) {
                        fileResource.url
                    } else {
                        mediaInfo.path
                    }
                }
                if (imageUrl != null && imageUrl.contains("qiniu")) {
                    val builder = StringBuilder()
                    if (imageUrl.indexOf("?") == -1) {
                        builder.append(imageUrl + "?exif")
                    } else {
                        builder.append(imageUrl.substring(0, imageUrl.indexOf("?") + 1)).append("exif")
                    }
                    val qiNiuExifParseResult = PhotoHttpService.instance()
                            .applyExifFromQiNiu(builder.toString())
                    if (qiNiuExifParseResult != null) {
                        // A coordinate of exactly 0.0 is stored as null, meaning no position.
                        mediaInfo.longitude = if (qiNiuExifParseResult.longitude != 0.0) qiNiuExifParseResult.longitude else null
                        mediaInfo.latitude = if (qiNiuExifParseResult.latitude != 0.0) qiNiuExifParseResult.latitude else null
                    }
                }
            }
            // Completes without emitting, so concat moves on to the next step without refreshing
            // the UI yet.
            e.onComplete()
        }

        // 获取位置信息中文解释
        val getPhotoAddressObs = ObservableOnSubscribe<List<PhotoInfo>> { e ->
            for (mediaInfo in photoInfoList) {
                // Only items with both coordinates are geocoded; a missing helper or a null area
                // stores gpsFail.
                if (mediaInfo.longitude != null && mediaInfo.latitude != null) {
                    val locationInfo = LocationHelper.getInstance()?.geocode(this@MediaGalleryActivity, mediaInfo.latitude, mediaInfo.longitude)
                    mediaInfo.address = locationInfo?.fullArea ?: gpsFail
                }
            }
            // The three later steps each emit the same list, so the subscriber refreshes the
            // adapter up to three times.
            e.onNext(photoInfoList)
            e.onComplete()
        }

        // 本地照片是否为高清图
        val checkLocalHighQualityObs = ObservableOnSubscribe<List<PhotoInfo>> { e ->
            for (mediaInfo in photoInfoList) {
                val imgWidth = ImageUtils.getImageSize(mediaInfo.path).x
                // Width threshold of 1600 px: a 1920-wide image is marked high quality and a
                // 1280-wide one is not. The flag is only ever set to true here.
                if (imgWidth >= 1600) {
                    mediaInfo.isHighQuality = true
                }
            }
            e.onNext(photoInfoList)
            e.onComplete()
        }

        // 云端照片是否有高清版
        val checkHighQualityObs = ObservableOnSubscribe<List<PhotoInfo>> { e ->
            // 对非高清照片，通过接口查询云端是否存在高清版
            for (photoInfo in photoInfoList) {
                // Items already marked by the local check skip the cloud query.
                if (photoInfo.isHighQuality) {
                    continue
                }
                // The file name of the path is used as the md5 key for the download-info request
                // and for the result map lookup.
                val photoMd5 = FileUtil.getFileName(photoInfo.path)
                CommonBizHttpService.getInstance()
                        .getDownloadFileInfo(listOf(photoMd5), false, null)
                        .subscribe(
                                { downloadInfoMap ->
                                    val bizUrls = downloadInfoMap[photoMd5]
                                    if (bizUrls != null) {
                                        // The first "qiniu" URL is queried with "?imageInfo", and
                                        // a width of at least 1600 marks a high-quality edition as
                                        // existing; request errors are printed and the item is
                                        // skipped.
                                        val qiniuUrl = bizUrls.firstOrNull { s -> s.contains("qiniu") }
                                        if (qiniuUrl != null) {
                                            val requestUrl = qiniuUrl + "?imageInfo"
                                            val qiNiuImageInfoParseResult = PhotoHttpService.instance().applyImageInfoFromQiNiu(requestUrl)
                                            if (qiNiuImageInfoParseResult != null
                                                    && qiNiuImageInfoParseResult.width >= 1600) {
                                                photoInfo.isExistHighQualityEdition = true
                                            }
                                        }
                                    }
                                },
                                { throwable -> throwable.printStackTrace() }
                        )
            }
            e.onNext(photoInfoList)
            e.onComplete()
        }

        // 获取照片位置信息和高清版信息，并更新 UI
        disposable = Observable.concat(Observable.create(getPhotoExifObs),
                Observable.create(getPhotoAddressObs),
                Observable.create(checkLocalHighQualityObs),
                Observable.create(checkHighQualityObs))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pagerAdapter?.notifyDataSetChanged()
                }
                ) { t -> t.printStackTrace() }
    }

    private fun saveCurrentPhoto() {
        if (pagerAdapter == null) {
            return
        }
        // The item is taken from the adapter's current list at its current position and cast to
        // PhotoInfo.
        val mediaInfo = pagerAdapter!!.getResourceList()[pagerAdapter!!.getCurrentPosition()] as PhotoInfo
        // 保存图片到相册中
        Observable.create(ObservableOnSubscribe<Boolean> { e -> savePhotoToGallery(mediaInfo, this@MediaGalleryActivity, e) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onNext(aBoolean: Boolean) {
                        ToastUtils.showToast(this@MediaGalleryActivity, R.string.photo_save_successfully_and_path_is)
                        LoadingDialogManager.getInstance().dismiss()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showToast(this@MediaGalleryActivity, R.string.save_failed)
                        LoadingDialogManager.getInstance().dismiss()
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        LoadingDialogManager.getInstance().showLoading(this@MediaGalleryActivity)
                    }
                })
    }

    private fun savePhotoToGallery(mediaInfo: PhotoInfo, context: Context, e: ObservableEmitter<Boolean>) {
        // mediaType 0 takes the photo branch; any other value is saved as a video from path, or
        // from an empty string when path is null.
        val isSaveSuccess = when (mediaInfo.mediaType) {
            0 -> {
                when {
                    // A local path is preferred over url; the third argument is false for a path
                    // and true for a url.
                    !TextUtils.isEmpty(mediaInfo.path) ->
                        MediaSaveHelper.savePhoto(context, mediaInfo.path!!, false)
                    !TextUtils.isEmpty(mediaInfo.url) ->
                        MediaSaveHelper.savePhoto(context, mediaInfo.url!!, true)
                    else ->
                        false
                }
            }
            else -> {
                MediaSaveHelper.saveVideo(context, mediaInfo.path ?: "")
            }
        }
        if (isSaveSuccess) {
            e.onNext(true)
        } else {
            // Failure is sent as an error carrying a bare Throwable, so the observer shows the
            // save-failed toast.
            e.onError(Throwable())
        }
    }

    private fun updateTitle(currentPos: Int, size: Int) {
        // Converts the zero-based index to one-based: index 2 of 5 shows "3/5".
        setTitleText("${currentPos + 1}/$size")
    }

    private fun confirmDelete() {
        if (pagerAdapter == null) {
            return
        }

        AlertDialog.Builder(this)
                .setMessage(R.string.photo_confirm_delete_or_not)
                .setPositiveButton(R.string.yes) { _, _ ->
                    val photoInfoList = ArrayList<PhotoInfo>().apply { addAll(pagerAdapter!!.getResourceList() as MutableList<PhotoInfo>) }
                    photoInfoList.removeAt(pagerAdapter!!.getCurrentPosition())
                    // The file is looked up in the adapter's unchanged list at the current index,
                    // which is still the item removed from the copy.
                    FileUtil.deleteByPath((pagerAdapter!!.getResourceList() as MutableList<PhotoInfo>)[pagerAdapter!!.getCurrentPosition()].path)
                    val pos = pagerAdapter!!.getCurrentPosition()
                    // The index stays the same unless the last item was removed. With 3 items,
                    // deleting index 2 gives newPos 1, while deleting index 0 keeps 0.
                    val newPos = when {
                        pos < photoInfoList.size -> pos
                        else -> pos - 1
                    }
                    updateTitle(newPos, photoInfoList.size)
                    setupPager(photoInfoList, newPos)
                    // 如果删完成VP没东西了，直接退出
                    if (pagerAdapter!!.getResourceList().isEmpty()) {
                        onBackPressed()
                    }
                }
                .setNegativeButton(R.string.no, null)
                .show()
    }
}
