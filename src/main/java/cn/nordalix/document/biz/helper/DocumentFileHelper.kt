/*
 * Small document helpers: an online-preview check on type and status codes, readable file sizes, a
 * check that a file's downloaded copy is still on disk, and routing a document to the screen that
 * matches its file_classify.
 */
package cn.nordalix.document.biz.helper

import android.app.Activity
import androidx.core.util.Pair
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.ui.activity.file.SheetActivity
import cn.nordalix.document.ui.activity.file.ViewDocumentActivity
import cn.nordalix.document.ui.activity.file.online.BimOnlineModelActivity
import cn.nordalix.util.common.FileUtil
import com.alibaba.android.arouter.launcher.ARouter

object DocumentFileHelper {
    //是否存在在线预览文件
    fun isOnlineViewType(type: Int, status: Int): Boolean {
        return (type == 1 || type == 2 || type == 9) && status == 13
    }

    //自适应文件大小
    fun formatFileSize(size: Int): Pair<Float, String> {
        // Thresholds step by 1024: 1048576 or more is shown in MB, and 1024 up to that in KB. For
        // example, 1536 gives (1.5, "KB"). Zero or negative sizes give (0, "B").
        return if (size >= 1048576) {
            Pair(size / 1024f / 1024f, "MB")
        } else if (size >= 1024) {
            Pair(size / 1024f, "KB")
        } else if (size > 0) {
            Pair(size.toFloat(), "B")
        } else {
            Pair(0f, "B")
        }
    }

    fun hasLocalFile(fileUuid: String): Boolean {
        // The resource log comes from the DocumentResourceLogService obtained through ARouter. The
        // result is true only when a log exists and its local_path names an existing file.
        val resourceLog = ARouter.getInstance().navigation(DocumentResourceLogService::class.java).getResourceLogByUuid(fileUuid)
        return resourceLog != null && FileUtil.isExistingFile(resourceLog.local_path)
    }

    fun openDocument(activity: Activity, documentFile: DocumentFile) {
        // Only classifies 5, 15 and 10 open a screen, and each is passed the file_uuid. Any other
        // value does nothing.
        when (documentFile.file_classify) {
            5 -> {
                ViewDocumentActivity.start(activity, documentFile.file_uuid)
            }
            15 -> {
                BimOnlineModelActivity.LAUNCHER.start(activity, documentFile.file_uuid)
            }
            10 -> {
                SheetActivity.start(activity, documentFile.file_uuid)
            }
            else -> {
                // do nothing
            }
        }
    }

}
