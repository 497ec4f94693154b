/*
 * Runs inside openDocument's Single on the IO scheduler, copying the document's path into the
 * shared cache directory under its file_name. A null path or file_name throws in subscribe, and
 * Single.create delivers that to OpenFileErrorConsumer.
 */
package cn.nordalix.brirevio.util

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Copies the document into the cache folder and emits the cached path.
 */
internal class CacheCopyOnSubscribe(
    private val context: Context,
    private val documentFileInfo: DocumentFileInfo
) : SingleOnSubscribe<String?> {

    @Throws(Exception::class)
    override fun subscribe(e: SingleEmitter<String?>) {
        val path = documentFileInfo.path!!
        val name = documentFileInfo.file_name
        val cachePath = AppendedFileHelper.copyFileToCache(context, path, name!!)
        e.onSuccess(cachePath)
    }
}
