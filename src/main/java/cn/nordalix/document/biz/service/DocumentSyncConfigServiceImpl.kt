/*
 * Stores a sync setting per file uuid, where this class writes only the values 1 and 2. New files
 * inherit setting 2 when their parent already has a config. resetSyncConfig writes 1 unless 2 is
 * already stored. clearSyncConfig applies that reset to a folder and sets 2 on each child returned
 * by DocumentFileService. File lookups go through that service, which is resolved lazily from
 * ARouter.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.DocumentSyncConfigDao
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/document/service/sync_config")
class DocumentSyncConfigServiceImpl : DocumentSyncConfigService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     *  为父文件夹已有同步配置的新增文件保存同步配置
     */
    override fun saveSyncConfigs(insertFileList: List<DocumentFile>) {
        val sortedInsetFileList = mutableListOf<DocumentFile>().apply {
            addAll(insertFileList)
            // 父文件夹的path长度小于子文件夹的path长度，先处理父文件夹可以保证处理子文件夹时能查询到父文件夹的数据
            sortBy { it.path.length }
        }
        for (documentFile in sortedInsetFileList) {
            // A file that already has its own config is never overwritten here.
            var syncConfig = documentSyncConfigDao.load(documentFile.file_uuid)
            if (syncConfig != null) {
                continue
            }

            val parentUuid = documentFile.parent_file_uuid
            val parentFile = documentFileService.getFileByUuid(parentUuid)
            // The parent must exist in the file table; otherwise the file gets no config.
            if (parentFile == null) {
                continue
            }

            // Inherited configs chain within one batch. If "/a" has a config, then "/a/b" gets 2,
            // and "/a/b/c" sees that new row and also gets 2.
            syncConfig = documentSyncConfigDao.load(parentFile.file_uuid)
            if (syncConfig != null) {
                saveSyncSetting(documentFile.file_uuid, 2)
            }
        }
    }

    /**
     * Only the children's configs are removed; the folder's own config stays.
     */
    override fun updateSyncConfig(fileUuid: String) {
        val childFiles = documentFileService.getChildFiles(fileUuid)
        for (childFile in childFiles) {
            deleteSyncConfig(childFile.file_uuid)
        }
    }


    override fun getSyncConfig(fileUuid: String): DocumentSyncConfig? {
        return documentSyncConfigDao.load(fileUuid)
    }

    /**
     * A stored 2 is left as it is; a stored 1, any other value, or no row at all ends up as 1.
     */
    override fun resetSyncConfig(fileUuid: String) {
        val syncConfig = getSyncConfig(fileUuid)
        if (syncConfig?.sync_setting == 2) {
            return
        }

        saveSyncSetting(fileUuid, 1)
    }

    /**
     * Each returned child's row is replaced with 2, whatever it held before.
     */
    override fun clearSyncConfig(fileUuid: String) {
        resetSyncConfig(fileUuid)

        val childFiles = documentFileService.getChildFiles(fileUuid)
        for (childFile in childFiles) {
            saveSyncSetting(childFile.file_uuid, 2)
        }
    }

    override fun deleteSyncConfig(fileUuid: String) {
        documentSyncConfigDao.deleteByKey(fileUuid)
    }

    private fun saveSyncSetting(fileUuid: String, setting: Int) {
        val syncConfig = DocumentSyncConfig(fileUuid, setting)
        documentSyncConfigDao.insertOrReplace(syncConfig)
    }

    private val documentSyncConfigDao: DocumentSyncConfigDao
        get() = UserDatabase.getInstance().daoSession.documentSyncConfigDao

    /**
     * This is resolved on first use, so ARouter must be initialised before any method that needs
     * it is called.
     */
    private val documentFileService: DocumentFileService by lazy {
        ARouter.getInstance().navigation(DocumentFileService::class.java) as DocumentFileService
    }
}
