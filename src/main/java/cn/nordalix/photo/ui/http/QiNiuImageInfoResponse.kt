package cn.nordalix.photo.ui.http

/**
 * Body of a Qiniu "<url>?imageInfo" request, e.g.
 * {"size":1234,"format":"jpeg","width":4000,"height":3000,"colorModel":"ycbcr"}.
 */
class QiNiuImageInfoResponse {
    var size: Long = 0
    var format: String? = null
    var width: Int = 0
    var height: Int = 0
    var colorModel: String? = null
}
