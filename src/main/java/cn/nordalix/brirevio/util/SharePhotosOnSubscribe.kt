package cn.nordalix.brirevio.util

import android.app.Activity

import cn.nordalix.bizbase.entity.PhotoInfo

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Copies the photos into the cache folder and emits the cached paths.
 */
internal class SharePhotosOnSubscribe(
    private val activity: Activity,
    private val photoInfoList: List<PhotoInfo>
) : SingleOnSubscribe<List<String>> {

    @Throws(Exception::class)
    override fun subscribe(subscriber: SingleEmitter<List<String>>) {
        // Emits the cache paths in the same order as the photos.
        subscriber.onSuccess(AppendedFileHelper.copyPhotosToCache(activity, photoInfoList))
    }
}
