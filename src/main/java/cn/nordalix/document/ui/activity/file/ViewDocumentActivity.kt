/*
 * Fills the base document screen with a fragment chosen by file suffix. Suffixes that
 * ViewDocumentHelper.isImageExtension accepts get ViewImageDocFragment, and every other suffix,
 * whether a document or not, gets ViewUnknownDocFragment. Both fragments receive only the file
 * uuid as arguments. The activity is launched for a result with request code 1 and opts out of
 * page stats.
 */
package cn.nordalix.document.ui.activity.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.ui.fragment.document.ViewImageDocFragment
import cn.nordalix.document.ui.fragment.document.ViewUnknownDocFragment

class ViewDocumentActivity : BaseDocumentFileActivity() {
    override fun getLayoutResId2(): Int {
        return R.layout.doc_activity_view_document
    }

    /**
     * Runs each time the base class initialises the document, including again after a successful
     * download, so documentFile is already loaded here.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val fileSuffix = documentFile.file_suffix
        when {
            ViewDocumentHelper.isImageExtension(fileSuffix) -> {
                FragmentTransactionUtils.replaceFragment(this, ViewImageDocFragment.createArgs(documentFile.file_uuid), R.id.fl_fragment_container)
            }

            ViewDocumentHelper.isDocumentExtension(documentFile.file_suffix) -> {
                FragmentTransactionUtils.replaceFragment(this, ViewUnknownDocFragment.createArgs(documentFile.file_uuid), R.id.fl_fragment_container)
            }

            else -> {
                FragmentTransactionUtils.replaceFragment(this, ViewUnknownDocFragment.createArgs(documentFile.file_uuid), R.id.fl_fragment_container)
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object {
        /**
         * The intent carries only the uuid extra that buildArgs creates.
         */
        fun start(activity: Activity, fileUuid: String) {
            Intent(activity, ViewDocumentActivity::class.java).apply {
                putExtras(BaseDocumentFileActivity.buildArgs(fileUuid))
            }.let {
                // request code 1: viewing a document
                activity.startActivityForResult(it, 1)
            }
        }
    }
}
