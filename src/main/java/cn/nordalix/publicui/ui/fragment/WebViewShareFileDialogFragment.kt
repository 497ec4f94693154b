/*
 * Presents a bottom sheet for sharing a local file through the system share mechanism via Share2.
 * The title and file path come from arguments written by newInstance. The title is shown only when
 * non-empty, and the file name is derived for analytics. One action targets a specific chat app's
 * share activity, the other passes no component. Both record a "web_view_share" event with the
 * file share type and the file name, then dismiss.
 */
package cn.nordalix.publicui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import app.binding2.ShareBottomDialogBinding
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.publicui.R
import cn.nordalix.util.common.FileUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import gdut.bsx.share2.Share2
import java.io.File

class WebViewShareFileDialogFragment : AppCompatDialogFragment() {
  companion object ShareFileDialogFactory {
    private val TAG = WebViewShareFileDialogFragment::class.java.simpleName
    fun getTag() = TAG

    fun newInstance(title: String, filePath: String): WebViewShareFileDialogFragment {
      val bundle = Bundle().apply {
        putString("TITLE", title)
        putString("PATH", filePath)
      }
      return WebViewShareFileDialogFragment().apply {
        arguments = bundle
      }
    }
  }

  private var _binding: ShareBottomDialogBinding? = null
  private val binding get() = _binding!!

  /**
   * Package and activity names used to aim the share intent at one app's image-share screen
   * instead of letting the user pick.
   */
  private val wechatPackage = "com.tencent.mm"
  private val wechatShareActivity = "com.tencent.mm.ui.tools.ShareImgUI"

  /**
   * Null when arguments or the entry are absent; the same holds for filePath.
   */
  private val title: String? by lazy {
    arguments?.getString("TITLE")
  }
  private val filePath: String? by lazy {
    arguments?.getString("PATH")
  }
  /**
   * Empty string when there is no path, so the tracked share_content is never null.
   */
  private val fileName: String by lazy {
    if (!TextUtils.isEmpty(filePath)) FileUtil.getFileName(filePath) else ""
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
    return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
  }

  private fun initClickListeners() {
    binding.tvShareToWeixin.setOnClickListener(::onWeChatClick)
    binding.tvMoreShare.setOnClickListener(::onMoreShareClick)
    binding.tvCancel.setOnClickListener(::onCancelClick)
    // The title row appears only for a non-empty title. The copy-link row in this shared layout is
    // not touched here.
    if (!TextUtils.isEmpty(title)) {
      binding.tvTitle.apply {
        visibility = View.VISIBLE
        text = title
      }
    }
  }

  private fun onWeChatClick(view: View) {
    // Tracking and dismissal still run even if showShareChooser returned early for a missing path.
    showShareChooser(wechatPackage, wechatShareActivity)
    trackShare("分享到微信", fileName)
    dismiss()
  }

  private fun onMoreShareClick(view: View) {
    // Called with both component names null, so no target component is supplied.
    showShareChooser()
    trackShare("更多分享", fileName)
    dismiss()
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  private fun trackShare(shareWay: String, shareContent: String) {
    val attributes = HashMap<String, String>()
    attributes["share_way"] = shareWay
    attributes["share_type"] = "文件"
    attributes["share_content"] = shareContent
    StatisticsTracker.trackEvent("web_view_share", attributes)
  }

  private fun showShareChooser(packageName: String? = null, activityName: String? = null) {
    if (TextUtils.isEmpty(filePath)) return
    val activity = activity
    // getFileUri here comes from Share2's own FileUtil, not the cn.nordalix FileUtil used for
    // fileName. The chooser title is the doc_share_title string resource.
    Share2.Builder(activity)
        .setContentType("*/*")
        .setShareFileUri(gdut.bsx.share2.FileUtil.getFileUri(activity, "*/*", File(filePath!!)))
        .setTitle(
            activity!!.getString(R.string.doc_share_title))
        .setShareToComponent(packageName, activityName)
        .build()
        .shareBySystem()
  }
}
