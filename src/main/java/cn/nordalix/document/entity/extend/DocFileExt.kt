/*
 * Kotlin extension functions on DocumentFile that derive display data for a file list item:
 * directory path, type icon, local-cache mark, size and update time, and full name. The
 * cache-related functions fetch DocumentFileService and DocumentResourceLogService through ARouter
 * on each call, so their results follow the current resource log and local disk state. The
 * resource log keyed by file_uuid is the shared link between the file record and its local copy:
 * its local_path gives the cached location, and its version_hash is compared with file_hash to
 * detect a stale copy.
 */
package cn.nordalix.document.entity.extend

import android.content.Context
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.DocumentFileHelper
import cn.nordalix.document.biz.helper.ViewDocumentHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NumberFormatUtil
import cn.nordalix.util.common.TimeUtils

import java.util.Date

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Returns "/" unless the file has both a parent uuid and a path; then it returns the text before
 * the first slash. For example, "docs/a.pdf" gives "docs", while "/a.pdf" (slash at index 0) and
 * "a.pdf" (no slash) both keep "/".
 */
fun DocumentFile.getDirPath(): String {
    var parentPath = "/"
    if (!TextUtils.isEmpty(this.parent_file_uuid) && !TextUtils.isEmpty(this.path)) {
        val index = this.path.indexOf("/")
        if (index > 0) {
            parentPath = this.path.substring(0, index)
        }
    }
    return parentPath
}

/**
 * Checks run in order: directory, then classify 15 (dwg gets its own icon), then an exact,
 * case-sensitive suffix match, so "PDF" falls through to the unknown icon.
 */
fun DocumentFile.getFileIconResourceId(): Int {
    //判断是不是模型文件
    return if (this.is_dir) {
        R.drawable.doc_file_icon_dir
    } else if (this.file_classify == 15) {
        if ("dwg" == this.file_suffix) {
            R.drawable.doc_file_icon_dwg
        } else {
            R.drawable.doc_file_icon_3d_model
        }
    } else {
        //判断文件类型
        when {
            ViewDocumentHelper.getAllImageExtensions().contains(this.file_suffix) -> R.drawable.doc_file_icon_image
            "pdf" == this.file_suffix -> R.drawable.doc_file_icon_pdf
            "doc" == this.file_suffix || "docx" == this.file_suffix -> R.drawable.doc_file_icon_word
            "ppt" == this.file_suffix || "pptx" == this.file_suffix -> R.drawable.doc_file_icon_ppt
            "xls" == this.file_suffix || "xlsx" == this.file_suffix -> R.drawable.doc_file_icon_excel
            else -> R.drawable.doc_file_icon_unknown
        }
    }
}

/**
 * 文件的本地缓存标识
 */
fun DocumentFile.getFileMarkResourceId(): Int? {
    val fileService: DocumentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
    val logService: DocumentResourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    if (this.is_dir) {
        return when {
            // Calling this getter for a directory also runs saveOrUpdateFile, so rendering the
            // mark has a write side effect; a true result means the folder is shown as needing
            // update.
            fileService.saveOrUpdateFile(this) -> // 文件夹需要更新缓存
                R.drawable.doc_file_mark_need_update
            // A directory with no resource log is shown as succeeded; one that has a log gets no
            // mark.
            !logService.hasResourceLog(this) ->
                R.drawable.doc_file_mark_succeed
            else -> {
                //其他情况不再标识
                null
            }
        }
    } else {
        //文件
        val resourceLog = logService.getResourceLogByUuid(this.file_uuid)
        // A file with no resource log falls through to null. With a log, an existing local copy is
        // compared by hash, and a missing copy is marked only when fileService still knows the
        // file.
        if (resourceLog != null) {
            val localPath = resourceLog.local_path
            return if (FileUtil.isExistingFile(localPath)) {
                //文件已存在
                if (resourceLog.version_hash == this.file_hash) {
                    R.drawable.doc_file_mark_succeed
                } else {
                    R.drawable.doc_file_mark_need_update
                }
            } else if (fileService.isFileExisted(this)) {
                //文件不存在
                R.drawable.doc_file_mark_need_update
            } else {
                //其他情况不再标识
                null
            }
        }
    }
    //其他情况不再标识
    return null
}

/**
 * 获取文件size及更新时间
 */
fun DocumentFile.getFileSizeAndUpdateTime(context: Context): String {
    // update_at is passed to Date(long), so it is read as epoch milliseconds; the relative date is
    // followed by the HH:mm clock time.
    return context.getString(R.string.doc_item_file_size_and_update_time,
            getFileSizeStr(), ServerTimeHelper.formatRelativeDate(context, Date(this.update_at.toLong()))
            + " " + TimeUtils.formatDateWithPattern(this.update_at.toLong(), "HH:mm"))
}

fun DocumentFile.getFileSizeStr(): String {
    return if (this.is_dir) {
        ""
    } else {
        // formatFileSize returns a (number, unit) pair; the number is shown with one decimal and
        // the unit appended directly. Directories return an empty string.
        val fileUnitSize = DocumentFileHelper.formatFileSize(this.file_size)
        return NumberFormatUtil.formatOneDecimal(fileUnitSize.first) + fileUnitSize.second
    }
}

fun DocumentFile.getFullFileName(): String {
    // Always inserts the dot, so an empty suffix yields a name ending in ".".
    return this.file_name + "." + this.file_suffix
}

fun DocumentFile.getLocalFilePath(): String {
    val logService: DocumentResourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    val resourceLog = logService.getResourceLogByUuid(file_uuid)
    // Returns an empty string when no resource log exists, so callers must check for it before
    // using the path.
    return if (resourceLog != null) {
        resourceLog.local_path
    } else {
        ""
    }
}

fun DocumentFile.isLocalFileNeedUpdate(): Boolean {
    val logService: DocumentResourceLogService = ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    val resourceLog = logService.getResourceLogByUuid(file_uuid)
    // No resource log means nothing is cached locally, so no update is reported.
    return if (resourceLog != null) {
        resourceLog.version_hash != file_hash
    } else {
        false
    }
}

fun DocumentFile.isNeedCheckSyncConfig(): Boolean {
    return this.file_classify == 5
}
