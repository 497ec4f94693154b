package cn.nordalix.brirevio.util

import android.app.Activity

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Copies the document to be shared into the cache folder and emits the cached path.
 */
internal class ShareDocumentOnSubscribe(
    private val activity: Activity,
    private val documentFileInfo: DocumentFileInfo
) : SingleOnSubscribe<String?> {

    @Throws(Exception::class)
    override fun subscribe(e: SingleEmitter<String?>) {
        // Both path and file_name are required; either being null throws before any copy.
        val path = documentFileInfo.path!!
        val name = documentFileInfo.file_name
        val cachePath = AppendedFileHelper.copyFileToCache(activity, path, name!!)
        e.onSuccess(cachePath)
    }
}
