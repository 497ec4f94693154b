/*
 * Poster text (main title, subtitle and contact content), parsed by convertToPosterDataInfo.
 */
package cn.nordalix.bizbase.entity.js.biz

data class PosterDataInfo(
    var main_title: String, // 海报主标题
    var sub_title: String, // 海报副标题
    var contact_content: String // 海报联系人内容
)
