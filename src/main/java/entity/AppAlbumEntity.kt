/*
 * Data class pairing a uuid with a PhotoInfo and a private update time.
 */
package entity

import cn.nordalix.bizbase.entity.PhotoInfo

data class AppAlbumEntity(
    var uuid: String,
    val photoInfo: PhotoInfo,
    private val updateAt: Long
)
