/*
 * Base for fragments that show one document file: a subclass supplies a layout id and initViews,
 * and this class inflates the layout once, looks up the DocumentFile by the UUID in the arguments,
 * then calls initViews on each view creation, so documentFile is set before initViews runs.
 */
package cn.nordalix.document.ui.fragment.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.widget.fragment.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseViewDocFragment : BaseFragment() {

    protected var rootView: ViewGroup? = null
        private set
    protected lateinit var documentFile: DocumentFile

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The root is cached, so later view creations reuse it and the lookup runs once per instance;
     * the layout root must be a ViewGroup or the cast fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false) as ViewGroup

            loadDocumentFile()
        }

        return rootView
    }

    private fun loadDocumentFile() {
        val fileUuid = arguments?.getString(DOC_FILE_UUID)
        val documentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
        // A missing UUID argument or an unknown file throws NullPointerException here.
        documentFile = documentFileService.getFileByUuid(fileUuid!!)!!
    }

    companion object {

        private val DOC_FILE_UUID = "DOC_FILE_UUID"

        fun createArgs(fileUuid: String): Bundle {
            val args = Bundle()
            args.putString(DOC_FILE_UUID, fileUuid)
            return args
        }
    }
}
