/*
 * Shows an image document in one of two views from the fragment_view_file_image layout, chosen by
 * the file's extension. The zoomable SubsamplingScaleImageView path opens a loading dialog before
 * it starts loading. ImageEventListener closes that dialog when the image loads or fails, and the
 * plain ImageView path uses no dialog.
 */
package cn.nordalix.publicui.ui.fragment.file

import android.view.View
import android.widget.ImageView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.publicui.R
import cn.nordalix.widget.fragment.BaseFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import widget.dialog.LoadingDialogManager

class ViewImageDocFragment : BaseViewDocFragment() {

    companion object {

        fun newInstance(documentFileInfo: DocumentFileInfo, dirPath: String): BaseFragment {
            val viewDocFragment = ViewImageDocFragment()
            viewDocFragment.arguments = BaseViewDocFragment.newArguments(documentFileInfo, dirPath)
            return viewDocFragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_view_file_image

    override fun initViews() {
        val filePath = documentFileInfo?.path ?: ""
        val ext = AppendedFileHelper.getFileExtension(filePath)
        // Extensions that AppendedFileHelper accepts go to the zoomable view, and all others go to
        // the plain ImageView loaded by ImageLoader.
        if (AppendedFileHelper.isImageExtension(ext)) {
            // 支持放大双击图片
            showSubsamplingImage()
        } else {
            showImageView()
        }
    }

    private fun showImageView() {
        val ivImage = rootView?.findViewById<ImageView>(R.id.iv_image)
        if (ivImage != null) {
            ivImage.visibility = View.VISIBLE
            // activity!! throws if the fragment is detached. A null documentFileInfo passes an
            // empty path.
            ImageLoader.loadUrl(activity!!, documentFileInfo?.path ?: "", ivImage)
        }
    }

    private fun showSubsamplingImage() {
        val largeImageView = rootView?.findViewById<SubsamplingScaleImageView>(R.id.ssiv_image)
        if (largeImageView != null) {
            largeImageView.visibility = View.VISIBLE
            // The dialog is opened before setImage, and only the listener attached below closes
            // it.
            LoadingDialogManager.getInstance().showLoading(activity)
            largeImageView.setImage(ImageSource.uri(documentFileInfo?.path
                    ?: ""))
            largeImageView.setOnImageEventListener(ImageEventListener())
        }
    }

    /**
     * Only onImageLoaded and onImageLoadError close the loading dialog. The other callbacks do
     * nothing, so a preview or tile error leaves it open. This is a nested class rather than an
     * inner one, so it holds no fragment reference and works only through the LoadingDialogManager
     * singleton.
     */
    class ImageEventListener : SubsamplingScaleImageView.OnImageEventListener {

        override fun onReady() {
        }

        override fun onImageLoaded() {
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onPreviewLoadError(e: Exception?) {
        }

        override fun onImageLoadError(e: Exception) {
            e.printStackTrace()
            LoadingDialogManager.getInstance().dismiss()
        }

        override fun onTileLoadError(e: Exception?) {
        }

        override fun onPreviewReleased() {
        }
    }
}
