/*
 * Holds one group's poster settings, linked by group_id, with creation, update and deletion
 * timestamps.
 */
package cn.nordalix.lorrovex.domain.bo

data class PosterSettingDetail(
    val id: Int,
    //关联id
    var group_id: Long,
    //公司logo
    var company_logo: String,
    //微信二维码
    var wechat_qrcode: String,
    //联系文案
    var contact_text: String,
    val create_at: Long,
    val update_at: Long,
    val delete_at: Long
)
