/*
 * Holds one group's poster settings: company logo, WeChat QR code, contact text and timestamps.
 */
package cn.nordalix.prirerio.domain.bo

data class PosterSettingDetail(
        val id: Int,
        var group_id: Long,
        var company_logo: String,
        var wechat_qrcode: String,
        var contact_text: String,
        val create_at: Long,
        val update_at: Long,
        val delete_at: Long
)
