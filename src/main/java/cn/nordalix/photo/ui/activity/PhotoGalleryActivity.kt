/*
 * Drops null and empty entries from the PATH list and closes with a toast if none remain.
 * Otherwise each path becomes a PhotoInfo, and NEED_NETWORK picks the url adapter or the file
 * adapter. Both adapters get the same finish listener, so a tap on any page closes the activity.
 * The title is set once for the starting page and again on each page change the adapter reports.
 */
package cn.nordalix.photo.ui.activity

import android.os.Bundle
import app.base3.BlackTitleActivity
import app.photo.binding.PhotoGalleryBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget.FilePagerAdapter
import cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget.GalleryPagerAdapter
import cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget.UrlGalleryPagerAdapter
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.OnFinishListener
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Full-screen photo viewer (route /photo/activity/photo_gallery, opened by
 * TakePhotoUtils.openPhotoGallery). Extras: PATH (string list: urls when NEED_NETWORK is true,
 * local file paths otherwise), POSITION (first page, default 0), NEED_NETWORK (default false).
 * The title shows "page/total"; a tap on the photo closes the screen. No result is returned.
 */
@Route(path = "/photo/activity/photo_gallery")
class PhotoGalleryActivity : BlackTitleActivity() {

    private var binding: PhotoGalleryBinding? = null

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing PATH extra also ends up as an empty list, so it takes the same
        // toast-and-finish path.
        val paths = intent.getStringArrayListExtra("PATH")?.filter { !it.isNullOrEmpty() } ?: emptyList()
        if (paths.isEmpty()) {
            ToastUtils.showToast(this, R.string.photo_hint_no_photo)
            finish()
            return
        }
        val needNetwork = intent.getBooleanExtra("NEED_NETWORK", false)
        // paths is non-empty here, so the upper bound is at least 0. POSITION 7 with 3 paths opens
        // index 2 ("3/3"), and a negative POSITION opens index 0.
        val position = intent.getIntExtra("POSITION", 0).coerceIn(0, paths.size - 1)
        val photos = paths.map { PhotoInfo().apply { path = it } }
        val finishListener = OnFinishListener { finish() }
        val adapter: GalleryPagerAdapter = if (needNetwork) {
            UrlGalleryPagerAdapter(this, photos, finishListener)
        } else {
            FilePagerAdapter(this, photos, finishListener)
        }
        adapter.setPageListener(object : GalleryPagerAdapter.OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                updateTitle(position, photos.size)
            }
        })
        // Keeps one page on each side of the current one loaded.
        binding?.photoGalleryView?.offscreenPageLimit = 1
        binding?.photoGalleryView?.adapter = adapter
        binding?.photoGalleryView?.currentItem = position
        // The title for the starting page is set directly rather than left to the page listener.
        updateTitle(position, photos.size)
    }

    private fun updateTitle(position: Int, total: Int) {
        // The zero-based index is shown one-based: index 0 of 4 reads "1/4".
        setTitleText("${position + 1}/$total")
    }
}
