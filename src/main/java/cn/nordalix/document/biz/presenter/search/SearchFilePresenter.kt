/*
 * Answers paged file searches and reloads single files by uuid on behalf of a listener. The file
 * service is looked up through ARouter only on first use. An empty or null keyword returns an
 * empty list without touching the service.
 */
package cn.nordalix.document.biz.presenter.search

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.service.DocumentFileService
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter
import document.callback.DocumentChangeListener
import document.callback.DocumentHandler

class SearchFilePresenter(view: DocumentChangeListener?) : DocumentHandler {

    private var view: DocumentChangeListener? = view

    private val documentFileServiceLazy: Lazy<DocumentFileService> = lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
    }

    private val documentFileService: DocumentFileService
        get() = this.documentFileServiceLazy.value

    override fun queryDocumentFiles(dbVersion: Long, page: Int, parentUuid: String, searchKeyword: String): List<DocumentFile> {
        return if (TextUtils.isEmpty(searchKeyword)) {
            Collections.emptyList()
        } else {
            documentFileService.queryFilesPage(dbVersion, page, parentUuid, searchKeyword)
        }
    }

    override fun onDone() {
        // Later file-change notifications are dropped once the view is cleared.
        view = null
    }

    override fun handleDocumentFile(documentFile: DocumentFile) {
        val file = documentFileService.getFileByUuid(documentFile.file_uuid)
        // Throws if no file exists for the uuid. The freshly loaded copy is passed on, not the
        // argument.
        view?.onDocumentFileChanged(file!!)
    }

}
