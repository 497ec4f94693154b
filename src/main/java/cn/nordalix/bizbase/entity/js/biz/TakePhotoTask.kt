/*
 * Holds one photo capture's time, cancel flag, local URL, thumbnail and MD5.
 */
package cn.nordalix.bizbase.entity.js.biz

class TakePhotoTask {
    var takePhotoTime: Long? = null
    var isCancel: Boolean = false
    var localUrl: String = ""
    var thumb: String = ""
    var md5: String = ""
}
