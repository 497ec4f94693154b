/*
 * Extension functions turn the page's JSON data text into typed values, each through parseJson,
 * which prints the exception and gives null when Gson throws.
 */
package cn.nordalix.bizbase.entity.js.biz

import cn.nordalix.bizbase.util.GsonUtil

/*
 * 解析网页通过 jsCallNative 传来的 data（json）；无法解析时为 null 或空
 */

fun String.convertToArouseSpeechData(): ArouseSpeechData? = parseJson(this, ArouseSpeechData::class.java)

fun String.convertToArouseCameraData(): ArouseCameraData? = parseJson(this, ArouseCameraData::class.java)

fun String.convertToPhotoId(): Long? = parseJson(this, JsPhotoId::class.java)?.id

/**
 * A parse failure and a parsed object whose ids is null both give an empty list, so callers never
 * get null.
 */
fun String.convertToPhotoIdList(): List<Long> = parseJson(this, JsPhotoIdArray::class.java)?.ids ?: emptyList()

private fun <T> parseJson(json: String, clazz: Class<T>): T? = try {
    GsonUtil.getGson().fromJson(json, clazz)
} catch (e: Exception) {
    e.printStackTrace()
    null
}
