/*
 * Converts between the PhotoInfo view model and the stored MediaMd5 and MediaUrl records. It
 * copies media type, md5 values and URLs, and it fills local file paths through a
 * FileResourceService that ARouter looks up.
 */
package cn.nordalix.brirevio.helper

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl
import cn.nordalix.brirevio.service.file.FileResourceService
import com.alibaba.android.arouter.launcher.ARouter

fun PhotoInfo.toMediaMd5(): MediaMd5 {
    val mediaMd5 = MediaMd5()
    mediaMd5.type = mediaType
    mediaMd5.md5 = md5
    // The thumbnail md5 is carried over only for media type 1; for any other type it stays unset.
    if (mediaType == 1) {
        mediaMd5.thumbnail = thumbnailMd5
    }
    return mediaMd5
}


fun MediaMd5.toPhotoInfo(): PhotoInfo {
    val photoInfo = PhotoInfo()
    // The service is looked up on every call, and both path lookups below go through it.
    val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    photoInfo.showType = 2
    photoInfo.mediaType = type.toInt()
    photoInfo.md5 = md5
    photoInfo.thumbnailUrl = thumbnail
    photoInfo.path = fileResourceService.getFilePathByMd5(md5)
    photoInfo.thumbnailPath = fileResourceService.getFilePathByMd5(thumbnail)
    return photoInfo
}

fun MediaUrl.urlToPhotoInfo(): PhotoInfo {
    val photoInfo = PhotoInfo()
    photoInfo.showType = 2
    photoInfo.mediaType = type.toInt()
    photoInfo.url = md5_url
    photoInfo.thumbnailUrl = thumbnail_url
    return photoInfo
}

/**
 * The md5 values of each entry are taken from [media_md5_list] at the same index, if present.
 */
fun MutableList<MediaUrl>.urlsToPhotoInfos(media_md5_list: MutableList<MediaMd5>): MutableList<PhotoInfo> {
    // Entries pair by index. With three URLs and two MediaMd5 records, the third PhotoInfo gets a
    // null md5 and a null thumbnailMd5.
    return this.mapIndexed { index, it ->
        val photoInfo = PhotoInfo()
        photoInfo.md5 = media_md5_list.getOrNull(index)?.md5
        photoInfo.showType = 2
        photoInfo.mediaType = it.type.toInt()
        photoInfo.thumbnailMd5 = media_md5_list.getOrNull(index)?.thumbnail
        photoInfo.url = it.md5_url
        photoInfo.thumbnailUrl = it.thumbnail_url
        photoInfo
    }.toMutableList()
}
