/*
 * One photo entry: id, name, md5 and thumbnail_md5 strings, plus URLs for the image and its
 * thumbnail.
 */
package cn.nordalix.bizbase.entity

class SavePhotoInfoData {
    var id = 0
    var name = ""
    var md5 = ""
    var thumbnail_md5 = ""
    var url = ""
    var thumbnail = ""

}
