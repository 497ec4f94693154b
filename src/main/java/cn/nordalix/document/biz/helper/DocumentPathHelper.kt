/*
 * Builds on-disk locations for downloaded documents under the "document" media directory from
 * FileDirUtil, and the versioned folder that sits beside a model's zip.
 */
package cn.nordalix.document.biz.helper

import android.content.Context
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog
import cn.nordalix.util.common.FileUtil
import java.io.File

object DocumentPathHelper {

    /**
     * 获取文件本地保存路径：保存目录/uuid[0]/uuid/uuid.后缀
     *  - 文件分类为15(模型)时后缀为zip
     */
    fun buildLocalFilePath(context: Context, documentFile: DocumentFile): String {
        // file_classify picks the last getMediaDir argument: 5 maps to 1, 10 to 2 and 15 to 3, and
        // anything else falls back to 1.
        val fileClassify = when(documentFile.file_classify) {
            5 -> { 1 }
            10 -> { 2 }
            15 -> { 3 }
            else -> 1
        }
        val fileDir = FileDirUtil.getMediaDir(context,
                        "document",
                        5,
                        fileClassify)
        FileUtil.createNoMediaFile(fileDir)

        return StringBuilder().apply {
            append(fileDir)
            // Files are grouped by the first uuid character; an empty file_uuid makes file_uuid[0]
            // throw. For example, uuid "ab12" with suffix "pdf" gives fileDir + "a/ab12/ab12.pdf".
            // Classify 15 always ends in ".zip", whatever file_suffix holds.
            append("${documentFile.file_uuid[0]}${File.separator}")
            append("${documentFile.file_uuid}${File.separator}")
            append("${documentFile.file_uuid}.")
            append(
                    if (documentFile.file_classify == 15)
                        "zip"
                    else
                        documentFile.file_suffix
            )
        }.toString()
    }

    /**
     * Uses the application context and the same last argument, 3, that buildLocalFilePath uses for
     * classify 15.
     */
    fun getFileSaveDir2(): String = FileDirUtil.getMediaDir(
        app.base2.BaseApplication.getAppContext(),
        "document",
        5,
        3
    )

    /**
     * 获取版本目录路径
     */
    fun getVersionDirPath(zipResourceLog: DocumentResourceLog): String {
        val parentDirPath = FileUtil.getParentDirPath(zipResourceLog.local_path)
        // The result is a folder named version_hash inside the directory that getParentDirPath
        // returns for the zip's local_path. ViewDocumentHelper.findDwgFilePath searches this
        // folder.
        val versionDir = File(File(parentDirPath), zipResourceLog.version_hash)
        return versionDir.absolutePath
    }
}
