/*
 * Gson target holding a type string and its photo entries, both empty by default.
 */
package cn.nordalix.bizbase.entity

class SavePhotoData {
    var type = ""
    var photos: List<SavePhotoInfoData> = emptyList()
}
