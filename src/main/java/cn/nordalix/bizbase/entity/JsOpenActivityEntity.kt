/*
 * Parses a JSON string into SavePhotoData with the shared Gson instance.
 */
package cn.nordalix.bizbase.entity

import cn.nordalix.bizbase.util.GsonUtil

fun convertToSavePhotoData(jsonData: String): SavePhotoData? {
    // Any parse failure is printed and returned as null, so callers must handle null.
    return try {
        GsonUtil.getGson().fromJson(jsonData, SavePhotoData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
