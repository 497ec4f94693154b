/*
 * Runs on the main thread with the path from CacheCopyOnSubscribe. It reuses the VIEW intent that
 * openDocument already checked, re-pointing it at the cached copy before launching a chooser.
 */
package cn.nordalix.brirevio.util

import android.content.Context
import android.content.Intent

import cn.nordalix.brirevio.R
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ToastUtils

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Opens the cached copy of a document with an app chosen by the user.
 */
internal class OpenFileConsumer(
    private val context: Context,
    private val intent: Intent,
    private val documentFileInfo: DocumentFileInfo,
    private val callback: (Boolean, Int) -> Unit
) : Consumer<String?> {

    @Throws(Exception::class)
    override fun accept(cachePath: String?) {
        val file = File(cachePath)
        // A copy missing from the cache, for example cleared by a later open or share, only
        // produces a toast.
        if (!file.exists()) {
            ToastUtils.showToast(context, R.string.doc_file_not_exist)
        } else {
            val uri = gdut.bsx.share2.FileUtil.getFileUri(context, null, file)
            if (uri != null) {
                // The MIME type still comes from the original path's extension, which matches the
                // copy's only when file_name has the same extension.
                intent.setDataAndType(
                    uri,
                    FileUtil.getMimeType(AppendedFileHelper.getFileExtension(documentFileInfo.path))
                )
            }
            try {
                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(R.string.please_select)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(context, R.string.doc_file_open_by_other_app_fail)
            }
        }
        // Reached after success, a missing file or a failed launch, so the caller's busy state is
        // reset in all three cases.
        callback.invoke(false, 0)
    }
}
