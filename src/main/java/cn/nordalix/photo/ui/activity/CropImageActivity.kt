/*
 * Lets the user crop a list of images one at a time and returns the list once the last one is
 * confirmed. currentIndex walks pathList. Each Next saves the current crop through the crop view
 * and, only on success, either advances or finishes. The crop view's bitmap is released before
 * each new image loads and again in finish, which covers cancel, completion and load failure.
 */
package cn.nordalix.photo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base3.TitleActivity
import app.photo.binding.CropImageActivityBinding
import cn.nordalix.photo.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import util.DensityUtils
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/activity/crop_image")
class CropImageActivity : TitleActivity() {

    private val pathList by lazy {
        // TakePhotoUtils.cropImage sends a single "PATH"; other callers send "PATH_LIST".
        intent.getStringArrayListExtra("PATH_LIST")
            ?: intent.getStringExtra("PATH")?.let { arrayListOf(it) }
            ?: ArrayList()
    }
    private val isWebp by lazy {
        intent.getBooleanExtra("IS_WEBP", false)
    }
    private var currentIndex = 0
    private var binding: CropImageActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropImageActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initViews()
    }

    private fun initViews() {
        collapseActionBar()
        val screenWidth = DensityUtils.getScreenWidth(this)
        // Sets the frame's height to the screen width, which makes it square when the frame spans
        // the screen.
        binding?.rlFrame?.layoutParams?.height = screenWidth
        binding?.btnNext?.setOnClickListener {
            // The returned path is only checked for being non-empty; an empty result shows a toast
            // and leaves the same image on screen.
            val path = binding?.cropView?.saveCroppedImage()
            if (!TextUtils.isEmpty(path)) {
                if (currentIndex < pathList.size - 1) {
                    currentIndex++
                    showCurrentImage()
                } else {
                    finishWithPaths()
                }
                updateNextButtonText()
            } else {
                ToastUtils.showToast(this, R.string.photo_crop_failed)
            }
        }
        binding?.tvCancel?.setOnClickListener {
            finish()
        }
        showCurrentImage()
        updateNextButtonText()
    }

    private fun showCurrentImage() {
        // The title is set before the bounds check; e.g. index 1 of three paths formats "2" and
        // "3".
        binding?.tvTitle?.text =
            String.format(getString(R.string.photo_crop_count), (currentIndex + 1).toString(), pathList.size.toString())
        // An empty list or an index past the end shows a toast and closes the screen.
        if (ListUtil.isEmpty(pathList) || currentIndex >= pathList.size) {
            ToastUtils.showToast(this, R.string.photo_load_failed)
            finish()
            return
        }
        binding?.cropView?.releaseBitmap()
        binding?.cropView?.setImagePath(pathList[currentIndex])
        binding?.cropView?.setIsWebp(isWebp)
    }

    private fun updateNextButtonText() {
        // The last image gets the confirm label, e.g. index 2 of three paths; earlier ones show
        // the next-photo label.
        if (currentIndex + 1 == pathList.size) {
            binding?.btnNext?.text = getString(R.string.confirm)
        } else {
            binding?.btnNext?.text = getString(R.string.next_photo)
        }
    }

    private fun finishWithPaths() {
        val data = Intent()
        // Result code 100 carries pathList as it was received, not the paths returned by
        // saveCroppedImage.
        data.putStringArrayListExtra("PATH_LIST", pathList)
        setResult(100, data)
        finish()
    }

    override fun finish() {
        // Every exit goes through here, so the bitmap is released whichever way the screen closes.
        binding?.cropView?.releaseBitmap()
        super.finish()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }
}
