/*
 * Handles document list events for a view callback. onFileAction first dismisses the view, then
 * rewrites resource logs on the io scheduler, then refreshes the view on the main thread whether
 * the work succeeded or failed. Delete and update events go straight to the sync-config and file
 * services. onDone clears the view reference, and after that every view call is skipped.
 */
package app.document.callback

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.biz.service.DocumentSyncConfigService
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class DocumentFilePresenter(private var view: DocumentFileCallback?): DocumentFileListener {
    private val fileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
    private val resourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    private val syncConfigService = ARouter.getInstance().navigation(DocumentSyncConfigService::class.java)

    /**
     * Deletes the logs for the file and all its children by uuid, then saves logs for that same
     * set, so the old entries are replaced. It emits true when done. An exception thrown here
     * reaches onError instead.
     */
    private fun saveDocumentFiles(documentFile: DocumentFile, presenter: DocumentFilePresenter, emitter: SingleEmitter<Boolean>) {
        val deleteResourceFileMd5List: MutableList<String> = ArrayList<String>()
        deleteResourceFileMd5List.add(documentFile.file_uuid)
        val children = presenter.fileService.getChildFiles(documentFile.file_uuid)
        for (tmp in children) {
            deleteResourceFileMd5List.add(tmp.file_uuid)
        }
        presenter.resourceLogService.deleteResourceLogs(deleteResourceFileMd5List)
        val files = ArrayList<DocumentFile>()
        files.add(documentFile)
        files.addAll(children)
        presenter.resourceLogService.saveResourceLogs(files)
        emitter.onSuccess(true)
    }

    override fun onFileAction(fragment: BaseFragment, documentFile: DocumentFile) {
        view?.onDismiss()
        Single.create<Boolean> { emitter ->
            saveDocumentFiles(documentFile, this, emitter)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<Boolean>(fragment.bindToLifecycle())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(isPush: Boolean) {
                        view?.onRefresh()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        view?.onRefresh()
                    }
                })
    }

    override fun onFileDelete(documentFile: DocumentFile) {
        // A directory gets updateSyncConfig before its config entry is deleted. A plain file only
        // gets the delete.
        if (documentFile.is_dir) {
            syncConfigService.updateSyncConfig(documentFile.file_uuid)
        }
        syncConfigService.deleteSyncConfig(documentFile.file_uuid)
    }

    override fun onDone() {
        view = null
    }

    override fun onFileUpdate(documentFile: DocumentFile) {
        val file = fileService.getFileByUuid(documentFile.file_uuid)
        // Re-reads the stored file by uuid so the view receives the current record. The call
        // throws if no file with that uuid exists.
        view?.onDocumentFileChanged(file!!)
    }
}
