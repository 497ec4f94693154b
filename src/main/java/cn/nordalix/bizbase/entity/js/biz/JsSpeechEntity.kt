/*
 * Parses a JSON string into ArouseSpeechData with the shared Gson instance; any failure prints its
 * stack trace and yields null.
 */
package cn.nordalix.bizbase.entity.js.biz

import cn.nordalix.bizbase.util.GsonUtil

fun convertToArouseSpeechData(jsonData: String): ArouseSpeechData? {
    return try {
        GsonUtil.getGson().fromJson<ArouseSpeechData>(jsonData, ArouseSpeechData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
