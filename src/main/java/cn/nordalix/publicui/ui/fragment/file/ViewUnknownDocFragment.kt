/*
 * Used for documents with no built-in viewer: it shows an HTML-formatted hint and nothing else.
 * Tapping the hint passes the document to AppendedFileHelper.openDocument. That call's callback
 * drives the shared loading dialog, showing it with a message resource when its flag is true and
 * closing it when the flag is false.
 */
package cn.nordalix.publicui.ui.fragment.file

import android.text.Html
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.util.AppendedFileHelper
import cn.nordalix.publicui.R
import cn.nordalix.widget.fragment.BaseFragment
import widget.dialog.LoadingDialogManager

class ViewUnknownDocFragment : BaseViewDocFragment() {

    companion object {

        fun newInstance(documentFileInfo: DocumentFileInfo, dirPath: String): BaseFragment {
            val viewDocFragment = ViewUnknownDocFragment()
            viewDocFragment.arguments = BaseViewDocFragment.newArguments(documentFileInfo, dirPath)
            return viewDocFragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_view_file_unknown

    override fun initViews() {
        rootView?.findViewById<TextView>(R.id.tv_unknown_format_hint)?.let { textView ->
            textView.text = Html.fromHtml(textView.resources.getString(R.string.doc_unknown_format_hint))
            textView.setOnClickListener {
                // A null documentFileInfo is passed through unchanged. showLoading set to true
                // opens a non-cancelable dialog with messageId, and false closes it.
                AppendedFileHelper.openDocument(requireActivity(), documentFileInfo, { showLoading, messageId -> if (showLoading) LoadingDialogManager.getInstance().showLoadingResource(textView.context, messageId, false) else LoadingDialogManager.getInstance().dismiss() })
            }
        }
    }
}
