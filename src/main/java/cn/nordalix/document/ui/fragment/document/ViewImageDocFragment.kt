/*
 * Shows an image document from its local file path. initViews picks one of two views in the layout
 * by the file suffix: either the subsampling view, behind a loading dialog that the nested
 * listener closes once the image loads or fails, or a plain ImageView filled by ImageLoader. Only
 * the chosen view is made visible.
 */
package cn.nordalix.document.ui.fragment.document

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.entity.extend.getLocalFilePath
import cn.nordalix.widget.fragment.BaseFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import widget.dialog.LoadingDialogManager

class ViewImageDocFragment : BaseViewDocFragment() {

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_view_file_image
    }

    override fun initViews() {
        val fileSuffix = documentFile.file_suffix
        // Suffixes the helper accepts as basic image extensions go to the subsampling view; every
        // other suffix uses the plain ImageView.
        if (ViewDocumentHelper.isBasicImageExtension(fileSuffix)) {
            showLongImage()
        } else {
            showNormalImage()
        }
    }

    private fun showNormalImage() {
        val ivImage = rootView?.findViewById<ImageView>(R.id.iv_image)
        ivImage?.apply {
            visibility = View.VISIBLE
            ImageLoader.loadUrl(activity!!, documentFile.getLocalFilePath(), ivImage)
        }
    }

    private fun showLongImage() {
        val ssivImage = rootView?.findViewById<SubsamplingScaleImageView>(R.id.ssiv_image)
        ssivImage?.apply {
            visibility = View.VISIBLE
            // Shown before loading starts; only onImageLoaded and onImageLoadError in
            // ImageEventListener dismiss it.
            LoadingDialogManager.getInstance().showLoading(activity)
            setImage(ImageSource.uri(documentFile.getLocalFilePath()))

            setOnImageEventListener(ImageEventListener())
        }
    }

    /**
     * A nested class that is not inner, so it holds no reference to the fragment; it only uses the
     * LoadingDialogManager singleton.
     */
    private class ImageEventListener internal constructor() : SubsamplingScaleImageView.OnImageEventListener {
        override fun onReady() {
        }

        override fun onImageLoaded() {
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onPreviewLoadError(throwable: Exception) {
        }

        override fun onImageLoadError(throwable: Exception) {
            throwable.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onTileLoadError(throwable: Exception) {
        }

        override fun onPreviewReleased() {
        }
    }

    companion object {

        /**
         * Returns a new fragment, not a Bundle, with the UUID arguments already attached.
         */
        fun createArgs(fileUuid: String): BaseFragment {
            val fragment = ViewImageDocFragment()
            fragment.arguments = BaseViewDocFragment.createArgs(fileUuid)
            return fragment
        }
    }
}
