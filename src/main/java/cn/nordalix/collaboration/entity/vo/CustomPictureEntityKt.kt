/*
 * Extension functions copy a CustomPictureEntity into MediaMd5 or PhotoInfo, and JvmName lets Java
 * callers reach them as static methods of CustomPictureEntityKt.
 */
@file:JvmName("CustomPictureEntityKt")

package cn.nordalix.collaboration.entity.vo

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5

/**
 * Copies only the type and the two MD5s; both URLs are dropped.
 */
fun CustomPictureEntity.convertToMediaMd5(): MediaMd5 {
    return MediaMd5().apply {
        type = this@convertToMediaMd5.type
        md5 = this@convertToMediaMd5.md5
        thumbnail = this@convertToMediaMd5.thumbnail
    }
}

fun CustomPictureEntity.convertToPhotoInfo(): PhotoInfo {
    return PhotoInfo().apply {
        // showType is set to 2 for every picture converted here; both MD5s and both URLs are
        // carried over.
        showType = 2
        this.mediaType = this@convertToPhotoInfo.type

        this.md5 = this@convertToPhotoInfo.md5
        this.url = this@convertToPhotoInfo.md5_url

        this.thumbnailMd5 = this@convertToPhotoInfo.thumbnail
        this.thumbnailUrl = this@convertToPhotoInfo.thumbnail_url
    }
}
