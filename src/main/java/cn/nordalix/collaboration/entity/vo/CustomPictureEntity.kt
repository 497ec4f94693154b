/*
 * Carries a picture's type, MD5 and URL, plus its thumbnail's MD5 and URL.
 */
package cn.nordalix.collaboration.entity.vo

data class CustomPictureEntity(
        val md5: String,
        val md5_url: String,
        val type: Int,
        val thumbnail: String,
        val thumbnail_url: String
)
