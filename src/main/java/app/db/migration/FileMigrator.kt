/*
 * Moves files recorded in three user-database tables (file resources, upload logs, document
 * resource logs) out of the public app directory into per-type app directories, and reports
 * whether any such rows remain. A row counts as pending while its origin_path is non-null.
 * migrateOriginPaths copies each pending file under the old root through migratePath. On success
 * it stores the new path and nulls origin_path in that same row, which is exactly what
 * hasPendingMigration counts.
 */
package app.db.migration

import android.content.Context
import android.text.TextUtils
import app.db.UserDatabase
import logging.Logger
import storage.StorageUtils
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.DocumentResourceLogDao
import cn.nordalix.brirevio.db.dataobject.FileResourceDao
import cn.nordalix.brirevio.db.dataobject.FileUploadLogDao
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import java.io.File

object FileMigrator {
    /**
     * Handles the three tables in turn with the same steps. Each successful row is written on its
     * own through insertOrReplaceInTx, so an exception midway leaves earlier rows migrated and
     * later ones still pending.
     */
    fun migrateOriginPaths(context: Context) {
        // Used only to filter rows. The !! on it below makes a null value throw as soon as a table
        // has a pending row.
        val oldRootPath = FileDirUtil.getPublicAppDir(context)

        val needMigrateFileResourceList = FileResourceDao.Properties.Origin_path.isNotNull.let {
            fileResourceDao
                .queryBuilder()
                .where(it)
                .build()
                .list()
        }
        Logger.log("needMigrateFileResourceList:${needMigrateFileResourceList.size}")
        if (!ListUtil.isEmpty(needMigrateFileResourceList)) {
            var fileResource: FileResource
            val fileResourceIterator = needMigrateFileResourceList.iterator()
            while (fileResourceIterator.hasNext()) {
                fileResource = fileResourceIterator.next()
                // Rows outside the old root are only dropped from the in-memory list. Their
                // origin_path stays set, so hasPendingMigration keeps counting them.
                if (!fileResource.path.startsWith(oldRootPath!!)) {
                    fileResourceIterator.remove()
                    continue
                }

                val filePath = migratePath(context, fileResource.path, fileResource.md5)
                // A null or empty result leaves the row untouched with origin_path still set, so a
                // later run tries it again.
                if (!TextUtils.isEmpty(filePath)) {
                    fileResource.path = filePath
                    fileResource.origin_path = null
                    fileResourceDao.insertOrReplaceInTx(fileResource)
                }
            }
        }

        val needMigrateFileUploadList = FileUploadLogDao.Properties.Origin_path.isNotNull.let {
            fileUploadLogDao
                .queryBuilder()
                .where(it)
                .build()
                .list()
        }
        Logger.log("needMigrateFileUploadList:${needMigrateFileUploadList.size}")
        if (!ListUtil.isEmpty(needMigrateFileUploadList)) {
            var fileUploadLog: FileUploadLog
            val fileUploadLogIterator = needMigrateFileUploadList.iterator()
            while (fileUploadLogIterator.hasNext()) {
                fileUploadLog = fileUploadLogIterator.next()
                if (!fileUploadLog.path.startsWith(oldRootPath!!)) {
                    fileUploadLogIterator.remove()
                    continue
                }
                val filePath = migratePath(
                    context,
                    fileUploadLog.path,
                    fileUploadLog.md5
                )
                if (!TextUtils.isEmpty(filePath)) {
                    fileUploadLog.path = filePath
                    fileUploadLog.origin_path = null
                    fileUploadLogDao.insertOrReplaceInTx(fileUploadLog)
                }
            }
        }

        val needMigrateDocumentResourceList =
            DocumentResourceLogDao.Properties.Origin_path.isNotNull.let {
                documentResourceLogDao
                    .queryBuilder()
                    .where(it)
                    .build()
                    .list()
            }

        Logger.log("needMigrateDocumentResourceList:${needMigrateDocumentResourceList.size}")
        if (!ListUtil.isEmpty(needMigrateDocumentResourceList)) {
            var documentResourceLog: DocumentResourceLog
            val documentResourceLogIterator = needMigrateDocumentResourceList.iterator()
            while (documentResourceLogIterator.hasNext()) {
                documentResourceLog = documentResourceLogIterator.next()
                if (!documentResourceLog.local_path.startsWith(oldRootPath!!)) {
                    documentResourceLogIterator.remove()
                    continue
                }
                // Document logs pass no md5, so the copy keeps the file's own name from
                // local_path.
                val filePath = migratePath(context, documentResourceLog.local_path, null)
                if (!TextUtils.isEmpty(filePath)) {
                    documentResourceLog.local_path = filePath
                    documentResourceLog.origin_path = null
                    documentResourceLogDao.insertOrReplaceInTx(documentResourceLog)
                }
            }
        }
    }

    /**
     * Uses count queries, so no rows are loaded. Rows that migrateOriginPaths skipped or failed to
     * copy keep this true.
     */
    fun hasPendingMigration(): Boolean {
        val fileResourceCount = FileResourceDao.Properties.Origin_path.isNotNull.let { property ->
            fileResourceDao
                .queryBuilder()
                .where(property)
                .buildCount()
                .count()
        }
        val uploadLogCount = FileUploadLogDao.Properties.Origin_path.isNotNull.let { property ->
            fileUploadLogDao
                .queryBuilder()
                .where(property)
                .buildCount()
                .count()
        }
        val documentResourceLogCount =
            DocumentResourceLogDao.Properties.Origin_path.isNotNull.let { property ->
                documentResourceLogDao
                    .queryBuilder()
                    .where(property)
                    .buildCount()
                    .count()
            }
        return fileResourceCount > 0 || uploadLogCount > 0 || documentResourceLogCount > 0
    }

    /**
     * Copies filePath into the app directory for its type and returns the new absolute path, or
     * null when the root is not found, the copy fails or anything throws. The type is the text
     * between the old root and the last separator. For example, root /sdcard/App and
     * /sdcard/App/image/a.jpg give index 0 and end 17, hence type /image and, with no fileName,
     * name a.jpg.
     */
    private fun migratePath(context: Context, filePath: String, fileName: String?): String? {
        try {
            if (!filePath.isNullOrEmpty() || File(filePath).exists()) {
                val oldRootPath = FileDirUtil.getPublicAppDir(context)!!
                val index = filePath.indexOf(oldRootPath)
                var end = filePath.lastIndexOf(File.separator)
                // With no separator, end becomes the path length, so the type takes the rest of
                // the path and the name falls back to a timestamp.
                if (end == -1 || end > filePath.length) {
                    end = filePath.length
                }
                // The root must occur and be followed by at least one more character.
                if (index != -1 && index + oldRootPath.length < filePath.length) {
                    val fileTypeDir = filePath.substring(index + oldRootPath.length, end)
                    val newDirPath = StorageUtils.getAppDir(context, fileTypeDir)
                    var fileNameRelative = fileName
                    // md5 is used as the file name when given. Otherwise the last path segment is
                    // used, or the current time in millis when nothing follows the separator.
                    if (fileName.isNullOrEmpty()) {
                        fileNameRelative = if (end + File.separator.length < filePath.length) {
                            filePath.substring(end + File.separator.length, filePath.length)
                        } else {
                            System.currentTimeMillis().toString()
                        }
                    }
                    val destFile = File(newDirPath, fileNameRelative)
                    // This method only copies and deletes nothing at the old location.
                    val copySuccess = FileUtil.copyFile(filePath, destFile.absolutePath)
                    if (copySuccess) {
                        return destFile.absolutePath
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a bad substring range or a copy error, is printed and becomes
            // a null result.
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fetched from the current UserDatabase instance on every access rather than cached.
     */
    private val fileResourceDao: FileResourceDao
        get() = UserDatabase.getInstance().getDaoSession().getFileResourceDao()

    private val fileUploadLogDao: FileUploadLogDao
        get() = UserDatabase.getInstance().getDaoSession().getFileUploadLogDao()

    private val documentResourceLogDao: DocumentResourceLogDao
        get() = UserDatabase.getInstance().getDaoSession().getDocumentResourceLogDao()
}
