/*
 * Previews photos passed in by path and returns them to the caller. onCreate drops empty paths and
 * builds one PhotoInfo per remaining path, and setupViews wires a ViewPager and a horizontal
 * thumbnail strip over that list, keeping currentIndex in step with both. Confirm stamps each file
 * with coordinates and returns the path list with RESULT_OK, while back asks before finishing. The
 * edit action sends the current photo to the editing step, and a result for request 101 rebuilds
 * both adapters.
 */
package cn.nordalix.photo.ui.activity

import photo.adapter.PhotoThumbAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base3.BlackTitleActivity
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.huaweilocation.LocationHelper
import cn.nordalix.huaweilocation.LocationInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.widget.media.BasePhotoPagerAdapter
import cn.nordalix.photo.ui.widget.media.MediaPagerAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import app.base2.DefaultValues
import app.photo.binding.AlbumPreviewBinding

class AlbumPreviewActivity : BlackTitleActivity() {

    companion object {
        fun start(
            activity: Activity,
            pathList: ArrayList<String>,
            takePhotoConfig: TakePhotoConfig?
        ) {
            val intent = Intent(activity, AlbumPreviewActivity::class.java)
            intent.putStringArrayListExtra("PATH_LIST", pathList)
            takePhotoConfig?.let {
                val bundle = Bundle()
                bundle.putParcelable("TAKE_PHOTO_CONFIG", it)
                intent.putExtras(bundle)
            }
            // The caller receives the outcome in onActivityResult under request code 136; the
            // config extra is added only when non-null, so config below is null otherwise.
            activity.startActivityForResult(intent, 136)
        }
    }

    private var binding: AlbumPreviewBinding? = null

    /**
     * Index of the shown photo in photoPathList and photoInfoList; set by the pager listener and
     * by thumbnail clicks, and read by updateIndicator and takePhotoFromPreview.
     */
    private var currentIndex = 0

    /**
     * A missing extra gives an empty list, which onCreate treats as nothing to show; the list is
     * filtered in place and returned as is on confirm.
     */
    private val photoPathList: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("PATH_LIST") ?: arrayListOf()
    }

    /**
     * The as? cast turns a missing extra, or one of another type, into null, so every use below
     * falls back to a default.
     */
    private val config: TakePhotoConfig? by lazy {
        intent.getParcelableExtra<Parcelable>("TAKE_PHOTO_CONFIG") as? TakePhotoConfig
    }

    /**
     * Filled once in onCreate with one entry per remaining path, in the same order, and given to
     * both adapters so their positions match photoPathList.
     */
    private val photoInfoList: MutableList<PhotoInfo> = arrayListOf()

    private lateinit var mAdapter: MediaPagerAdapter
    private lateinit var mThumbAdapter: PhotoThumbAdapter

    private var locationInfo: LocationInfo? = null

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AlbumPreviewBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        locationInfo = LocationInfo()

        // Empty paths are removed before the total and indicator are computed, and currentIndex is
        // remapped to the same photo (to the first one when its own path was empty).
        currentIndex = photoPathList.removeEmptyPaths(currentIndex)
        val total = photoPathList.size
        // With no paths left, the toast shows and onCreate returns, so no listeners, adapters or
        // locating are set up.
        if (ListUtil.isEmpty(photoPathList)) {
            ToastUtils.showToast(this, R.string.photo_hint_no_photo)
            return
        }
        // For example, currentIndex 0 with three photos shows 1/3.
        updateIndicator(total)

        photoPathList.forEach {
            val photoInfo = PhotoInfo()
            photoInfo.path = it
            photoInfoList.add(photoInfo)
        }

        setupListeners()

        // Locating starts only from the first callback of the permission request; the second one
        // does nothing.
        PermissionHelper.applyLocationPermissions(this, {
            locationInfo?.startLocate(this)
        }, {})
    }

    private fun setupListeners() {
        // 包含 Adapter 的设置
        setupViews()

        binding?.editPhotoText?.setOnClickListener {
            takePhotoFromPreview()
        }

        binding?.confirmButton?.setOnClickListener {
            // Coordinates come from LocationHelper at tap time, not from locationInfo; if
            // getInstance returns null, null coordinates are written.
            photoPathList.forEach { path ->
                SavePhotoHelper.writeLocationAndMarks(
                    path,
                    LocationHelper.getInstance()?.getLatitude(),
                    LocationHelper.getInstance()?.getLongitude(),
                    null,
                    null
                )
            }
            val intent = Intent()
            // The filtered list is returned, so empty paths never reach the caller.
            intent.putStringArrayListExtra("PATH_LIST", photoPathList)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun setupViews() {
        mAdapter = MediaPagerAdapter(this, photoInfoList) {
        }.apply {
            setPageSelectedListener(object :
                BasePhotoPagerAdapter.OnPageSelectedListener {
                override fun onPageSelected(position: Int) {
                    // The title reads currentIndex rather than position, e.g. 3/5 once
                    // currentIndex is 2.
                    updateIndicator(photoInfoList.size)
                }
            })
        }
        binding?.mediaGalleryPager?.offscreenPageLimit = 1
        binding?.mediaGalleryPager?.adapter = mAdapter
        binding?.mediaGalleryPager?.currentItem = 0
        // On the first call currentIndex is 0 and this is skipped; when onActivityResult rebuilds
        // the views, the 100 ms delayed call scrolls back to the photo that was showing.
        if (currentIndex != 0) {
            binding?.mediaGalleryPager?.postDelayed({
                binding?.mediaGalleryPager?.setCurrentItem(currentIndex, true)
            }, 100L)
        }
        binding?.mediaGalleryPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                // The strip is redrawn only when its highlight differs from the new page.
                if (mThumbAdapter.selectedPosition != position) {
                    mThumbAdapter.selectedPosition = position
                    mThumbAdapter.notifyDataSetChanged()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The pager listener above reads mThumbAdapter, which is assigned only here; the delayed
        // scroll fires after setupViews returns, so it sees this instance, and currentIndex seeds
        // the initial highlight.
        mThumbAdapter = PhotoThumbAdapter(photoInfoList, currentIndex).apply {
            setOnItemClickListener { _, _, position ->
                currentIndex = position
                // Jumps without animation; the pager listener then moves the strip highlight.
                binding?.mediaGalleryPager?.setCurrentItem(position, false)
            }
        }
        binding?.previewList?.adapter = mThumbAdapter
        binding?.previewList?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Returns the new index of the photo that was at index. For example, ["a", "", "b"] with index
     * 2 becomes ["a", "b"] and returns 1. An empty path at index, removed with the others, gives
     * 0. An out-of-range index is returned unchanged, and nothing is removed.
     */
    private fun MutableList<String>.removeEmptyPaths(index: Int): Int {
        val currentPath = getOrNull(index) ?: return index

        val iterator = iterator()
        while (iterator.hasNext()) {
            val path = iterator.next()
            if (TextUtils.isEmpty(path)) {
                iterator.remove()
            }
        }

        return indexOf(currentPath).coerceAtLeast(0)
    }

    /**
     * Shows a one-based position, e.g. currentIndex 0 with 4 photos gives 1/4.
     */
    private fun updateIndicator(total: Int) {
        setTitleText("${currentIndex + 1}/$total")
    }

    override fun onBackPressed() {
        // The negative button finishes with no result set, so the caller gets RESULT_CANCELED; the
        // positive button only closes the dialog.
        val cancelPreviewDialog = AlertDialog.Builder(this)
            .setMessage(resources.getString(R.string.photo_preview_cancel_tip))
            .setNegativeButton(R.string.photo_preview_cancel_tip_confirm) { dialog, id ->
                finish()
            }
            .setPositiveButton(R.string.photo_preview_cancel_tip_cancel) { dialog, id ->
                dialog.dismiss()
            }
            .create()
        cancelPreviewDialog.show()
    }

    private fun takePhotoFromPreview() {
        // Indexes the thumbnail adapter's data with currentIndex, which stays aligned with
        // photoInfoList order.
        val photoInfo = mThumbAdapter.data[currentIndex]
        val photoPath = photoInfo.path

        // Passed as the negative of ImageUtils.DEFAULT_ROTATION.
        val rotate = 0 - ImageUtils.DEFAULT_ROTATION

        // Here the eighth argument is fixed true with null watermark JSON, the cancel label is
        // this app's cancel string, and missing team or project ids fall back to
        // DefaultValues.invalidLong.
        TakePhotoUtils.diyPicture(
            this,
            photoPath,
            config?.userName,
            config?.moduleAppName,
            rotate,
            config?.isWebp ?: false,
            config?.isSupportQualityOption ?: false,
            true,
            null,
            this.resources.getString(R.string.cancel),
            config?.isSupportSendPicture ?: false,
            (config?.teamId ?: DefaultValues.invalidLong)!!,
            (config?.projectId ?: DefaultValues.invalidLong)!!,
            isShowContinuePicture = config?.showCanContinueTake ?: false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 with RESULT_OK rebuilds the pager and strip over the same
        // photoInfoList; any other result is ignored.
        if (requestCode == 101
            && resultCode == RESULT_OK
        ) {
            setupViews()
        }
    }

    override fun onDestroy() {
        locationInfo?.stopLocationUpdates()
        // Clearing the reference makes a later permission callback skip startLocate through its
        // null check.
        locationInfo = null
        super.onDestroy()
    }

}
