/*
 * Camera request parameters: id is optional, and photoSrc keeps its default unless the JSON
 * supplies it.
 */
package cn.nordalix.bizbase.entity.js.biz

class ArouseCameraData {
    var id: Long? = null // 可选参数
    var photoSrc: String = "album&camera" // 默认为album&camera
}
