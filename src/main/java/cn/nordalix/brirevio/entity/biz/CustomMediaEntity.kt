/*
 * Extension functions copy media fields between the stored CustomMedia record, MediaMd5 and the
 * PhotoInfo display model, each building a new object.
 */
package cn.nordalix.brirevio.entity.biz

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5

/**
 * Copies only type, md5 and thumbnail; URLs are not carried over.
 */
fun CustomMedia.convertToMediaMd5(): MediaMd5 {
    val mediaMd5 = MediaMd5()
    mediaMd5.type = this.type
    mediaMd5.md5 = this.md5
    mediaMd5.thumbnail = this.thumbnail
    return mediaMd5
}

/**
 * Always sets showType to 2; md5_url maps to url and thumbnail_url to thumbnailUrl.
 */
fun CustomMedia.convertToPhotoInfo(): PhotoInfo {
    val photoInfo = PhotoInfo()
    photoInfo.showType = 2
    photoInfo.mediaType = this.type
    photoInfo.md5 = md5
    photoInfo.url = md5_url
    photoInfo.thumbnailMd5 = thumbnail
    photoInfo.thumbnailUrl = thumbnail_url
    return photoInfo
}

/**
 * Inverse of convertToPhotoInfo, except showType, which is not copied back.
 */
fun PhotoInfo.toCustomMedia(): CustomMedia {
    val customMedia = CustomMedia()
    customMedia.md5 = md5
    customMedia.md5_url = url
    customMedia.thumbnail = thumbnailMd5
    customMedia.thumbnail_url = thumbnailUrl
    customMedia.type = mediaType
    return customMedia
}
