package cn.nordalix.document.ui.fragment.document

import android.widget.LinearLayout
import cn.nordalix.document.R
import cn.nordalix.document.entity.extend.getLocalFilePath
import cn.nordalix.tbssdk.TbsSDKHelper
import cn.nordalix.widget.fragment.BaseFragment
import com.tencent.smtt.sdk.TbsReaderView

/**
 * 使用腾讯 TBS 的 TbsReaderView 查看文档文件
 *
 */
class ViewCommonDocFragment : BaseViewDocFragment() {
    private lateinit var tbsReaderView: TbsReaderView

    private fun openDocument() {
        if (this::tbsReaderView.isInitialized) {
            tbsReaderView.onStop()
            rootView?.removeView(tbsReaderView)
        }
        // Built here because it needs the activity. onStop reads this lateinit field, so initViews
        // must run before the fragment stops.
        tbsReaderView = TbsReaderView(activity, EmptyReaderCallback)
        // If the container is null, the view is not added but the file still loads.
        rootView?.addView(tbsReaderView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        TbsSDKHelper.loadFile(tbsReaderView, documentFile.getLocalFilePath())
    }

    override fun getLayoutId(): Int = R.layout.fragment_view_file_image

    override fun initViews() {
        openDocument()
    }

    override fun onStop() {
        super.onStop()
        tbsReaderView.onStop()
    }

    companion object {

        fun newInstance(fileUuid: String): BaseFragment {
            val fragment = ViewCommonDocFragment()
            fragment.arguments = BaseViewDocFragment.createArgs(fileUuid)
            return fragment
        }
    }
}
