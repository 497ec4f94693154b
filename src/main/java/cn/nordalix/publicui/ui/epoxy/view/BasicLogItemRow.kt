/*
 * Renders one log entry as two text lines plus an optional five-column grid of photo thumbnails.
 * setLogPhotos turns a comma-separated path string into PhotoInfo records through the
 * FileResourceService found by ARouter, and it hides the grid when nothing comes back. A tap on a
 * thumbnail reaches onPreview, which keeps only photos that have a path. These go to
 * showPhotoList, which opens the gallery at the matching index, or shows a failure toast when no
 * path is left.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import com.alibaba.android.arouter.launcher.ARouter
import app.binding2.CommonLogItemBinding

class BasicLogItemRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var binding: CommonLogItemBinding? = null

    init {
        binding = CommonLogItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    fun setMessage1(message1: CharSequence?) {
        binding?.tvLogMessage1?.text = message1
    }

    fun setMessage2(message2: CharSequence?) {
        binding?.tvLogMessage2?.text = message2
    }

    fun setLogPhotos(log_photo: String?) {
        // A null or empty string skips the service call; otherwise the string is split on commas,
        // so "a.jpg,b.jpg" asks for two paths.
        val resources = if (TextUtils.isEmpty(log_photo)) emptyList<PhotoInfo>() else
            ARouter.getInstance().navigation(FileResourceService::class.java)
                .getResourcesByPaths(log_photo?.split(","))
        if (!ListUtil.isEmpty(resources)) {
            // A new layout manager and adapter are built on every call, so calling this again
            // replaces the previous grid.
            binding?.rvPhoto?.layoutManager = GridLayoutManager(context, 5)
            val photoConfig = PhotoConfig()
            photoConfig.itemSize = 50
            photoConfig.maxCount = 5
            val photoAdapter = BasePhotoAdapter2(photoConfig, resources!!)
            photoAdapter.setPreviewListener(object : BasePhotoAdapter2.OnPhotoPreviewListener {
                override fun onPreview(photoInfos: List<PhotoInfo>, clickPosition: Int) {
                    // Photos without a path are dropped, so clickPosition is shifted back by the
                    // number of dropped photos before it to point at the same photo in previewList.
                    val previewList = ArrayList(
                        photoInfos
                            .filter { it.path != null }
                            .mapNotNull { it.path }
                    )
                    // Example: for paths [a, null, b] and clickPosition 2, previewList is [a, b]
                    // and one earlier photo has a path, so previewIndex is 1, pointing at b.
                    val previewIndex = photoInfos.withIndex()
                        .count { it.index < clickPosition && it.value.path != null }
                    showPhotoList(previewList, previewIndex)
                }
            })
            binding?.rvPhoto?.adapter = photoAdapter
            binding?.rvPhoto?.visibility = View.VISIBLE
        } else {
            binding?.rvPhoto?.visibility = View.GONE
        }
    }

    private fun showPhotoList(photos: ArrayList<String>, position: Int) {
        // Nothing happens, not even the toast, when the view's context is not an Activity, because
        // the gallery is opened from an Activity.
        if (context is Activity) {
            if (photos.size > 0) {
                // An out-of-range position falls back to the first photo, e.g. position 3 with
                // three photos opens index 0.
                val index = if (position < photos.size) position else 0
                TakePhotoUtils.openPhotoGallery(context as Activity, false, index, photos)
            } else {
                ToastUtils.showToast(context, R.string.loading_photo_failed)
            }
        }
    }
}
