/*
 * Presents a bottom sheet for sharing a web page described by a SharePageData passed in as a
 * serializable argument. newInstance stores the data under a key that the lazy sharePageData
 * property reads back on first use. The view binding exists only between onCreateView and
 * onDestroyView. Every action records a "web_view_share" event with share type URL and the page
 * URL, then dismisses the sheet. The chat share is asynchronous: it loads the page logo, and
 * ShareImageCallback sends the webpage once the bitmap arrives, possibly after the dialog is gone.
 */
package cn.nordalix.publicui.ui.fragment

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.binding2.ShareBottomDialogBinding
import cn.nordalix.bizbase.entity.js.biz.SharePageData
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import share.WeChatShare

class WebViewShareDialogFragment : AppCompatDialogFragment() {
  /**
   * getTag supplies the tag to use when showing or looking up this dialog.
   */
  companion object ShareDialogFactory {
    private val TAG = WebViewShareDialogFragment::class.java.simpleName
    fun getTag() = TAG

    fun newInstance(sharePageData: SharePageData): WebViewShareDialogFragment {
      val bundle = Bundle().apply {
        putSerializable("share_page_data", sharePageData)
      }
      return WebViewShareDialogFragment().apply {
        arguments = bundle
      }
    }
  }

  private var _binding: ShareBottomDialogBinding? = null
  /**
   * Only valid between onCreateView and onDestroyView; touching it outside that window throws.
   */
  private val binding get() = _binding!!

  /**
   * The key must match the one written by newInstance.
   */
  private val sharePageData: SharePageData by lazy {
    arguments?.getSerializable("share_page_data") as SharePageData
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    _binding = ShareBottomDialogBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    _binding = null

    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initClickListeners()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The binding's root from onCreateView becomes this sheet's content, styled by
    // BottomSheetDialogCorner.
    return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
  }

  private fun initClickListeners() {
    binding.tvShareToWeixin.setOnClickListener(::onWeChatClick)
    binding.tvCopyLink.apply {
      // This dialog explicitly shows the copy-link row. The file-sharing dialog inflates the same
      // layout but leaves that row alone.
      visibility = View.VISIBLE
      setOnClickListener(::onCopyLinkClick)
    }
    binding.tvMoreShare.setOnClickListener(::onMoreShareClick)
    binding.tvCancel.setOnClickListener(::onCancelClick)
  }

  private fun onWeChatClick(view: View) {
    // Only starts the image load. Tracking and dismissal run immediately, without waiting for the
    // bitmap.
    ImageLoader.loadIntoTarget(requireActivity(), sharePageData.logo_url, ShareImageCallback(this))
    trackShare("分享到微信", sharePageData.page_url)
    dismiss()
  }

  private fun onCopyLinkClick(view: View) {
    ClipboardUtils.copyToClipboard(context!!, sharePageData.page_url)
    ToastUtils.showToast(context, R.string.copy_succeed)
    trackShare("复制链接", sharePageData.page_url)
    dismiss()
  }

  private fun onMoreShareClick(view: View) {
    // Passes only the page URL as plain text, with no title or image.
    WeChatShare.shareText(activity!!, sharePageData.page_url)
    trackShare("更多分享", sharePageData.page_url)
    dismiss()
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  /**
   * The event name is shared with the file-sharing dialog; share_type tells the two apart.
   */
  private fun trackShare(shareWay: String, shareContent: String) {
    val attributes = HashMap<String, String>()
    attributes["share_way"] = shareWay
    attributes["share_type"] = "URL"
    attributes["share_content"] = shareContent
    StatisticsTracker.trackEvent("web_view_share", attributes)
  }

  /**
   * Holds the fragment so it can read sharePageData when the bitmap arrives.
   */
  class ShareImageCallback(private val fragment: WebViewShareDialogFragment) : SimpleTarget<Bitmap>() {
    // Taken while the fragment is still attached, since the bitmap may arrive after dismissal.
    private val activity = fragment.requireActivity()

    /**
     * The transition effect is not used.
     */
    override fun onResourceReady(obj: Bitmap, animFactory: Transition<in Bitmap>?) = shareImage(obj, animFactory)

    /**
     * By this point onWeChatClick has already initialized sharePageData, so reading it after
     * dismissal reuses the cached value rather than the arguments.
     */
    private fun shareImage(bitmap: Bitmap, animFactory: Transition<in Bitmap>?) {
      WeChatShare.shareWebpage(
        activity,
        fragment.sharePageData.page_url,
        fragment.sharePageData.title,
        fragment.sharePageData.context,
        bitmap,
        R.drawable.ic_launcher,
        0
      )
    }
  }
}
