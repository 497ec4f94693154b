/*
 * Tracks, per file uuid, the local downloaded copy of a document: where it is stored, the file
 * hash it was saved at, and whether it needs refreshing. saveResourceLogs marks non-directory
 * files as needing an update, and updateResourceLog records a fresh copy with the flag cleared.
 * The delete methods remove both the log row and the directory that holds the local copy.
 * hasResourceLog asks whether any log still needing an update exists under a folder, using a join
 * against the file table.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import android.text.TextUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.DocumentFileDao
import cn.nordalix.brirevio.db.dataobject.DocumentResourceLogDao
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog
import cn.nordalix.util.common.FileUtil
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.greendao.query.WhereCondition

@Route(path = "/document/service/document_resource_log")
class DocumentResourceLogServiceImpl : DocumentResourceLogService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * A file gets is_need_update true when it has no log yet, or when its log's version_hash
     * differs from its current file_hash (stored "a", current "b"). A file whose hash still
     * matches is left untouched and keeps its old flag. A new log holds only the uuid and the
     * flag, with no path or hash. All changed logs are written together in one transaction at the
     * end.
     */
    override fun saveResourceLogs(documentFileList: MutableList<DocumentFile>) {
        val resourceLogList = mutableListOf<DocumentResourceLog>()
        for (documentFile in documentFileList) {
            if (documentFile.is_dir) {
                continue
            }

            val fileUuid = documentFile.file_uuid

            var resourceLog = getResourceLogByUuid(fileUuid)
            if (resourceLog == null) {
                resourceLog = DocumentResourceLog()
                resourceLog.file_uuid = documentFile.file_uuid
                resourceLog.is_need_update = true
                resourceLogList.add(resourceLog)
            } else {
                if (resourceLog.version_hash != documentFile.file_hash) {
                    resourceLog.is_need_update = true
                    resourceLogList.add(resourceLog)
                }
            }
        }

        resourceLogDao.insertOrReplaceInTx(resourceLogList)
    }

    override fun getResourceLogByUuid(fileUuid: String): DocumentResourceLog? {
        return resourceLogDao.load(fileUuid)
    }

    fun deleteByFileUuid(fileUuid: String) {
        val resourceLog = getResourceLogByUuid(fileUuid)
        if (resourceLog != null) {
            resourceLogDao.delete(resourceLog)
        }
    }

    /**
     * The old row is removed before the new one is built, so no field set earlier is carried over.
     * A previous local copy at another path is not deleted here.
     */
    override fun updateResourceLog(documentFile: DocumentFile, filePath: String) {
        deleteByFileUuid(documentFile.file_uuid)

        val resourceLog = DocumentResourceLog()
        resourceLog.file_uuid = documentFile.file_uuid
        resourceLog.version_hash = documentFile.file_hash
        resourceLog.local_path = filePath
        resourceLog.is_need_update = false

        resourceLogDao.insertOrReplace(resourceLog)
    }

    /**
     * Despite the single-file argument, this checks for logs still needing an update among files
     * under this file's path, not this file's own log.
     */
    override fun hasResourceLog(documentFile: DocumentFile): Boolean {
        return hasLogsUnderFile(documentFile, true)
    }

    override fun deleteResourceLog(fileUuid: String) {
        val resourceLog = getResourceLogByUuid(fileUuid)
        if (resourceLog != null) {
            // The directory is removed on a background thread while the row is deleted at once, so
            // the log can be gone before the files are.
            Thread { deleteLocalFile(resourceLog.local_path) }.start()
        }
        deleteByFileUuid(fileUuid)
    }

    /**
     * Here the local directories are removed synchronously on the calling thread, before the rows
     * go. The bulk delete query leaves cached entities in the DAO's identity scope, so detachAll
     * clears them and a later load cannot return a deleted log.
     */
    override fun deleteResourceLogs(fileUuidList: List<String>) {
        val queryBuilder = resourceLogDao.queryBuilder()
        queryBuilder.where(DocumentResourceLogDao.Properties.File_uuid.`in`(fileUuidList))

        for (resourceLog in queryBuilder.list()) {
            deleteLocalFile(resourceLog.local_path)
        }

        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        resourceLogDao.detachAll()
    }

    /**
     * Logs created by saveResourceLogs have no local path and are skipped. The whole parent
     * directory is deleted, so ".../abc/file.pdf" removes ".../abc".
     */
    private fun deleteLocalFile(localPath: String) {
        if (TextUtils.isEmpty(localPath)) {
            return
        }

        FileUtil.deleteByPath(FileUtil.getParentDirPath(localPath))
    }

    /**
     * Stops at one log row with the given flag whose file row has the same classify and space_id,
     * and whose path starts with the folder path plus "/". For path "/a/b", "/a/b/c.txt" matches,
     * but "/a/bc" and "/a/b" itself do not.
     */
    private fun hasLogsUnderFile(file: DocumentFile, isNeedUpdate: Boolean): Boolean {
        val queryBuilder = resourceLogDao.queryBuilder()
        queryBuilder.where(DocumentResourceLogDao.Properties.Is_need_update.eq(isNeedUpdate))
        queryBuilder.limit(1)

        val join = queryBuilder.join(DocumentFile::class.java, DocumentFileDao.Properties.File_uuid)
        join.where(DocumentFileDao.Properties.File_classify.eq(file.file_classify))
        join.where(DocumentFileDao.Properties.Space_id.eq(file.space_id))
        join.where(WhereCondition.StringCondition(join.getTablePrefix() + "." + DocumentFileDao.Properties.Path.columnName + " LIKE ? ESCAPE '\\'",
                escapeLike("${file.path}") + "/%"))

        return queryBuilder.list().size > 0
    }

    /**
     * The getter is evaluated on every access, so each call reads the DAO from the current
     * UserDatabase instance.
     */
    private val resourceLogDao: DocumentResourceLogDao
        get() = UserDatabase.getInstance().daoSession.documentResourceLogDao
}
