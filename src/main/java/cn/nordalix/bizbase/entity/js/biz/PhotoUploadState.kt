package cn.nordalix.bizbase.entity.js.biz

/**
 * Starts with a null id and state 0 until the fields are assigned.
 */
class PhotoUploadState {
    var id : Long? = null // Long
    var state = 0  // Int
    var name = "" // 照片名
}
