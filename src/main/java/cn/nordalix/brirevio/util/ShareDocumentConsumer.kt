/*
 * Shares the cached copy from ShareDocumentOnSubscribe through the Share2 builder. The original
 * path is used only to choose the content type.
 */
package cn.nordalix.brirevio.util

import android.app.Activity

import cn.nordalix.brirevio.R
import cn.nordalix.util.common.ToastUtils

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Shares the cached copy of a document through the system share sheet.
 */
internal class ShareDocumentConsumer :
    Consumer<String?> {

    private var activity: Activity
    private var path: String?
    private var callback: (Boolean, Int) -> Unit

    constructor(
        activity: Activity,
        path: String?,
        callback: (Boolean, Int) -> Unit
    ) {
        this.activity = activity
        this.path = path
        this.callback = callback
    }

    @Throws(Exception::class)
    override fun accept(cachePath: String?) {
        val file = File(cachePath)
        if (!file.exists()) {
            ToastUtils.showToast(activity, R.string.doc_file_not_exist)
        } else {
            val mimeType = if (AppendedFileHelper.getFileTypeCode(path!!) == 0) "image/*" else "*/*"
            val builder = gdut.bsx.share2.Share2.Builder(activity)
            builder.setContentType(mimeType)

            val uri = gdut.bsx.share2.FileUtil.getFileUri(activity, mimeType, file)
            builder.setShareFileUri(uri)

            builder.setTitle(activity.getString(R.string.doc_share_title))
            builder.build().shareBySystem()
        }
        // Runs whether or not the cached file existed, so the caller's busy state is always
        // cleared after a successful copy.
        callback.invoke(false, 0)
    }
}
