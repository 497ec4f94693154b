/*
 * Shows an HTML-formatted hint for a file type that cannot be displayed here, and lets the user
 * open the file in another app by tapping that hint, using the documentFile that the base class
 * loaded.
 */
package cn.nordalix.document.ui.fragment.document

import android.text.Html
import android.widget.TextView
import androidx.annotation.LayoutRes
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.widget.fragment.BaseFragment

class ViewUnknownDocFragment : BaseViewDocFragment() {

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_view_file_unknown
    }

    override fun initViews() {
        //提示信息使用html格式
        val tvUnknownFormatHint = rootView?.findViewById<TextView>(R.id.tv_unknown_format_hint)
        tvUnknownFormatHint?.apply {
            text = Html.fromHtml(resources.getString(R.string.doc_unknown_format_hint))
            setOnClickListener {
                // activity!! throws if the fragment is detached when the tap arrives.
                ViewDocumentHelper.openFileByOtherApp(activity!!, documentFile)
            }
        }


    }

    companion object {

        /**
         * Returns the fragment with its UUID arguments already set.
         */
        fun createArgs(fileUuid: String): BaseFragment {
            val fragment = ViewUnknownDocFragment()
            fragment.arguments = BaseViewDocFragment.createArgs(fileUuid)
            return fragment
        }
    }
}
