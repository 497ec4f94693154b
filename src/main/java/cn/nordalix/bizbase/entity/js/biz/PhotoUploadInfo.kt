/*
 * Photo record with an optional id, an md5 string and an optional photo-taking time.
 */
package cn.nordalix.bizbase.entity.js.biz

data class PhotoUploadInfo(
    var id: Long? = null,
    var md5: String = "",
    var take_photo_time: Long? = null
)
